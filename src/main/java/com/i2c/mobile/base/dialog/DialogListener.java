/*
 * Single callback telling a listener that a dialog was dismissed.
 */
package com.i2c.mobile.base.dialog;

public interface DialogListener {

    void onDialogDismissed();
}
