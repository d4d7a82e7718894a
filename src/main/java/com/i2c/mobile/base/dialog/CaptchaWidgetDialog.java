/*
 * Captcha information dialog that takes its layout from a fixed resource and its view-container id
 * from a string resource. It acts on button clicks by id and keeps the CaptchaWidget it was built
 * for, so that widget can be notified on one dismissal path.
 */
package com.i2c.mobile.base.dialog;

import android.content.Context;

import com.i2c.mobile.R;
import com.i2c.mobile.base.widget.CaptchaWidget;

public class CaptchaWidgetDialog extends DynamicDialog implements DialogCallback {
    CaptchaWidget captchaWidget;

    public CaptchaWidgetDialog(Context context, CaptchaWidget captchaWidget) {
        super(context);
        this.captchaWidget = captchaWidget;
    }

    @Override
    protected String getVCID() {
        return getContext().getResources().getString(R.string.captcha_information_dialog);
    }

    @Override
    protected int getViewResId() {
        return R.layout.layout_captchainfo_dialog;
    }

    @Override
    public void onButtonClick(String id, String value) {

        // Button "5" only dismisses the dialog. Button "4" dismisses it and then calls
        // onBlurredDialogueDismissed on the stored widget. Any other id does nothing.
        switch (id) {
            case "5":
                dismiss();
                break;
            case "4":
                dismiss();
                captchaWidget.onBlurredDialogueDismissed();
                break;
        }

    }

    @Override
    public void onTextChange(String id) {

    }
}
