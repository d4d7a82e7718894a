/*
 * A WebView that keeps its ancestors from intercepting touch events while a finger is down, so the
 * page can scroll inside a scrolling parent. setViewParent lets a caller pick which ancestor
 * receives the requests instead of the direct parent.
 */
package com.i2c.mobile.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

public class TouchWebView extends WebView {
    /**
     * When null, touch events go to getParent() instead.
     */
    ViewParent mViewParent;

    public TouchWebView(Context context) {
        super(context);
    }

    public TouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Called on this view, which as a ViewGroup passes the request up its parent chain.
        requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is used rather than getActionMasked, so ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP events match neither case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mViewParent == null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    mViewParent.requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (mViewParent == null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    mViewParent.requestDisallowInterceptTouchEvent(false);
                }
                break;

        }
        return super.onTouchEvent(event);
    }

    public void setViewParent(ViewParent mViewParent) {
        this.mViewParent = mViewParent;
    }
}
