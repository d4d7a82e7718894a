// Stand-in for the Android-PickerView fork's time listener (obfuscated c.a.a.d.g_2; the fork isn't served by Maven
// Central): told the date chosen in a TimePickerView.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
