// Stand-in for the picker library's com.picker.lib.listener.CardListCallback (not served by Maven Central): told the
// date chosen in a PickerView.
package com.picker.lib.listener;

import android.view.View;

import java.util.Date;

public interface CardListCallback {
    void onTimeSelect(Date date, View v);
}
