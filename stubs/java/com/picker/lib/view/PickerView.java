// Stand-in for the picker library's com.picker.lib.view.PickerView (not served by Maven Central): a date picker dialog,
// here the Android-PickerView stand-in's TimePickerView.
package com.picker.lib.view;

import android.app.Activity;

import com.bigkoo.pickerview.view.TimePickerView;

public class PickerView {

    private final TimePickerView view;

    public PickerView(TimePickerView view) {
        this.view = view;
    }

    /** Builds the views. */
    public void prepare() {
        view.prepare();
    }

    /** Gets the dialog ready in the activity, the submit button in this colour (#RRGGBB). */
    public void show(Activity activity, String buttonColor) {
        view.setSubmitButtonColor(activity, buttonColor);
    }

    /** Shows the dialog. */
    public void display() {
        view.show();
    }
}
