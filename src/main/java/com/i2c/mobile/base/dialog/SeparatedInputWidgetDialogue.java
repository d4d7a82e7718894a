/*
 * Shows a dialog configured by a SeparatedInputWidget's dialog id. Buttons "3" and "4" close it
 * and notify the widget, while "5" only closes it.
 */
package com.i2c.mobile.base.dialog;

import android.content.Context;

import com.i2c.mobile.R;
import com.i2c.mobile.base.widget.SeparatedInputWidget;

public class SeparatedInputWidgetDialogue extends DynamicDialog implements DialogCallback {

    SeparatedInputWidget separatedInputWidget;

    public SeparatedInputWidgetDialogue(Context context, SeparatedInputWidget separatedInputWidget){
        // The id is passed to the base because getVCID runs during base construction, while
        // separatedInputWidget is still null.
        super(context, separatedInputWidget.getDialogueBoxVCid());
        this.separatedInputWidget = separatedInputWidget;
    }

    @Override
    protected int getViewResId() {
        return R.layout.layout_separatedinputwidget_dialog;
    }

    @Override
    protected String getVCID() {
        return separatedInputWidget !=null ? separatedInputWidget.getDialogueBoxVCid() : null;
    }

    @Override
    public void onButtonClick(String tag, String vcID) {

        switch (tag) {
            case "3":case "4":
                dismiss();
                // Called right after dismiss(), which only starts the closing animation, so the
                // window may still be visible.
                separatedInputWidget.onBlurredDialogueDismissed();
                break;
            case "5":
                dismiss();
                break;
        }
    }

    @Override
    public void onTextChange(String tag) {
    }
}
