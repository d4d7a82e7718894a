/*
 * A ListView that measures itself tall enough for all its rows and writes that height into its
 * layout params, so it shows every item without scrolling on its own.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NonScrollListView extends ListView {
    
    public NonScrollListView(Context context) {
        super(context);
    }
    
    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, which fits the size bits of a MeasureSpec because
        // the top two bits hold the mode. AT_MOST with this bound lets the list measure the full
        // height of all rows. The width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Fixes the layout height to the full measured height.
        layoutParams.height = getMeasuredHeight();
    }
}
