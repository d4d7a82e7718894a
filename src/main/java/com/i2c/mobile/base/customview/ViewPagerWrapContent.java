/*
 * Sizes the pager to its tallest page child and can ignore touch paging; swipeDisabled starts
 * false, so swiping is on by default.
 */
package com.i2c.mobile.base.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager as tall as its tallest page, whose swiping can be switched off.
 */
public class ViewPagerWrapContent extends ViewPager {

    private boolean swipeDisabled;

    public ViewPagerWrapContent(Context context) {
        super(context);
    }

    public ViewPagerWrapContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeDisabled(boolean swipeDisabled) {
        this.swipeDisabled = swipeDisabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !swipeDisabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !swipeDisabled && super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED height lets each page report its natural height while the pager's
            // width spec is kept.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With no children, or only children of zero height, the parent's height spec is used
        // unchanged.
        if (height > 0) {
            // Example: pages of 200 and 350 px make the pager exactly 350 px tall, whatever height
            // the layout asked for.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
