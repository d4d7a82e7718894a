package com.i2c.mobile.base.viewholders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.i2c.mobile.R;

/**
 * A simple divider class that is used to draw divider
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    /**
     * SimpleDividerItemDecoration constructor
     *
     * @param context holds the Context
     */
    public SimpleDividerItemDecoration(Context context) {
        // Loaded once and shared. Each child gets its own bounds right before drawing.
        mDivider = context.getResources().getDrawable(R.drawable.line_divider);
    }

    /**
     * Draws the divider below each child of the RecyclerView
     *
     * @param c      holds the Canvas
     * @param parent holds the RecyclerView
     * @param state  holds the State
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The divider covers the parent's width inside its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider sits below the child's bottom margin and is as tall as the drawable. For
            // example, a top of 208 with an intrinsic height of 2 gives a bottom of 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            // Bounds must be reset per child because a single drawable instance draws every
            // divider.
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
