// Stand-in for the Android-PickerView fork's wheel listener (obfuscated c.a.a.e.d_2; the fork isn't served by Maven
// Central): told each item the options wheel stops on, before the choice is confirmed.
package com.bigkoo.pickerview.listener;

public interface OnSelectedItemChangedListener {
    void onSelectedItemChanged(int position);
}
