package com.i2c.mobile.base.dialog;

/**
 * Button and label events of a DynamicDialog.
 */
public interface DialogCallback {

    void onButtonClick(String tag, String vcID);

    void onTextChange(String tag);
}
