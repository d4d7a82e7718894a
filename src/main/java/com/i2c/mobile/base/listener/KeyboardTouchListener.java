package com.i2c.mobile.base.listener;

import android.view.View;

/**
 * Single callback that receives the view clicked on a keyboard.
 */
public interface KeyboardTouchListener {
    void onKeyBoardClick(View view);
}
