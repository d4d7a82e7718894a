// Stand-in for the Android-PickerView fork's options listener (obfuscated c.a.a.d.e_2; the fork isn't served by Maven
// Central): told the item chosen in an OptionsPickerView (only the first column is used).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
