/*
 * Shows a configured error dialog: the label tagged "3" gets the given message, or "Error" when it
 * is null or empty, and the button tagged "4" closes the dialog.
 */
package com.i2c.mobile.base.dialog;

import android.content.Context;

import com.i2c.mobile.R;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.BaseWidgetView;
import com.i2c.mobile.base.widget.LabelWidget;

public class GenericErrorDialog extends DynamicDialog implements DialogCallback {
    private final String message;

    public GenericErrorDialog(Context context, String message) {
        super(context);
        if (!BaseMethods.isNullOrEmptyString(message))
            this.message = message;
        else
            this.message = "Error";
    }

    @Override
    protected int getViewResId() {
        return R.layout.generic_error_dialog;
    }

    @Override
    protected String getVCID() {
        return getContext().getResources().getString(R.string.generic_error_dialog);
    }


    @Override
    public void onButtonClick(String tag, String vcID) {

        // Tags are the widget identifiers that DynamicDialog sets on each group view; other tags
        // are ignored.
        switch (tag) {
            case "4":
                this.dismiss();
                break;
        }
    }

    @Override
    public void onTextChange(String tag) {
        switch (tag) {
        }
    }

    @Override
    protected void updateUI() {
        // Expects a view tagged "3" whose widget is a LabelWidget; otherwise the lookup or the
        // cast fails.
        super.updateUI();

        ((LabelWidget) ((BaseWidgetView) dynamicFormLayout.findViewWithTag("3")).getWidgetView()).setText(message);
    }
}
