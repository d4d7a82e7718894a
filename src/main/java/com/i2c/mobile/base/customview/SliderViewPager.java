/*
 * A ViewPager that ignores touch paging while swipeEnabled is false; the flag starts out true.
 */
package com.i2c.mobile.base.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off.
 */
public class SliderViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public SliderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, the && skips super, so the pager neither takes touches from its pages nor
        // drags; setCurrentItem still changes pages.
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }
}
