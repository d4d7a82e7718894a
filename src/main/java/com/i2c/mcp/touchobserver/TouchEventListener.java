package com.i2c.mcp.touchobserver;

import android.view.MotionEvent;
import android.view.View;

/**
 * Told about touches on the screen (a null event stands for a key press).
 */
public interface TouchEventListener {
    void onTouchEvent(View v, MotionEvent event);
}
