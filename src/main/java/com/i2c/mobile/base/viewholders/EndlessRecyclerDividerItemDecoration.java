/*
 * Draws a horizontal divider beneath each item that the RecyclerView currently has attached,
 * painting over the items after they are drawn. One drawable is loaded once in the constructor,
 * then repositioned and drawn again for every child on each pass.
 */
package com.i2c.mobile.base.viewholders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.i2c.mobile.R;

/**
 * This class is used to add seperator to the RecyclerView
 */
public class EndlessRecyclerDividerItemDecoration extends  RecyclerView.ItemDecoration {

    private Drawable mDivider;


    /**
     * Constructor
     *
     * @param context
     */
    public EndlessRecyclerDividerItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.endless_recyclerview_line_divider);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height. Its span runs between the parent's left and right
            // padding.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }
}
