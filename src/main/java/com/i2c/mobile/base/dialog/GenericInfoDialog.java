/*
 * Shows a dialog for an id chosen by the caller, using the generic error layout. Any button closes
 * it, and the click is first forwarded to an optional callback.
 */
package com.i2c.mobile.base.dialog;

import android.content.Context;

import com.i2c.mobile.R;

public class GenericInfoDialog extends DynamicDialog implements DialogCallback, DialogListener {

    DialogCallback clickCallBack;

    public GenericInfoDialog(Context context, String VCID, DialogListener dialogListener) {
        super(context,VCID);
        this.dialogListener = dialogListener;
    }

    public GenericInfoDialog(Context context, String VCID, DialogListener dialogListener, DialogCallback callback) {
        super(context,VCID);
        this.dialogListener = dialogListener;
        this.clickCallBack = callback;
    }

    @Override
    protected int getViewResId() {
        return R.layout.generic_error_dialog;
    }

    @Override
    protected String getVCID() {
        // Returning null makes the base class use the id passed to the constructor.
        return null;
    }

    @Override
    public void onButtonClick(String tag, String vcID) {

        // The callback sees the tag before the dialog closes; every tag dismisses, whether or not
        // a callback is set.
        if (clickCallBack != null)
            clickCallBack.onButtonClick(tag,vcID);

        this.dismiss();
    }

    @Override
    public void onTextChange(String tag) {
        switch (tag){}
    }

    public void setClickCallBack(DialogCallback clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
    }

    @Override
    public void onDialogDismissed() {

    }
}
