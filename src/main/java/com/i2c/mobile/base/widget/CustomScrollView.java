/*
 * A single flag, on by default, is checked on both touch paths. While it is true, interception and
 * touch handling go to ScrollView unchanged. While it is false, both return false, so children and
 * parents receive the gestures instead.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView whose scrolling can be switched off.
 */
public class CustomScrollView extends ScrollView {

    /**
     * Starts true so a view inflated from a layout scrolls until setEnableScrolling(false) is
     * called.
     */
    private boolean enableScrolling = true;

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    public boolean isEnableScrolling() {
        return enableScrolling;
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here stops the ScrollView from taking a drag away from its children.
        if (isEnableScrolling())
            return super.onInterceptTouchEvent(ev);
        else return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so it goes back up to the parent instead of
        // scrolling.
        if (isEnableScrolling())
            return super.onTouchEvent(ev);
        else return false;
    }
}
