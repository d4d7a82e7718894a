/*
 * A WebView that passes each scroll change to an optional callback. The callback gets the new
 * horizontal and vertical offsets after the base class has handled the scroll.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {
    
    private OnScrollChangedCallback mOnScrollChangedCallback;
    
    public ObservableWebView(Context context) {
        super(context);
    }
    
    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }
    
    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        // The base handling runs first, then the callback is called only if one has been set.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            // Only the new offsets are passed on, and the old ones (oldl, oldt) are dropped.
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }
    
    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }
    
    public interface OnScrollChangedCallback {
        
        void onScroll(int x, int y);
    }
}
