/*
 * Shows inflated content on a white holder below a screen rectangle, inside an overlay that fills
 * a view group. showPopoverFromRectInViewGroup sizes the holder from contentSize and aligns it
 * right under the rectangle within the group. It then attaches the overlay and optionally fades it
 * in. A tap on the overlay outside the content calls dissmissPopover, which removes the overlay,
 * after a fade when animated.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A popover shown inside a view group, next to a given rectangle. It covers the whole view group;
 * a touch outside the content dismisses it.
 */
public class PopoverView extends RelativeLayout implements View.OnClickListener {

    private final FrameLayout contentHolder;
    /**
     * Null means the content wraps its own size.
     */
    private Point contentSize;

    public PopoverView(Context context, int layoutId) {
        super(context);
        contentHolder = new FrameLayout(context);
        contentHolder.setBackgroundColor(Color.WHITE);
        // Being clickable, the holder takes taps on the content, so only taps outside it reach the
        // overlay's dismiss listener.
        contentHolder.setClickable(true);
        LayoutInflater.from(context).inflate(layoutId, contentHolder, true);
        setOnClickListener(this);
    }

    /**
     * The view's frame in screen coordinates.
     */
    public static Rect getFrameForView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public void setContentSizeForViewInPopover(Point size) {
        this.contentSize = size;
    }

    /**
     * Shows the content below the rectangle (screen coordinates), kept inside the view group.
     */
    public void showPopoverFromRectInViewGroup(ViewGroup viewGroup, Rect rect, int arrowDirection, boolean animated) {
        int[] groupLocation = new int[2];
        viewGroup.getLocationOnScreen(groupLocation);
        // WRAP_CONTENT is negative, which is why the width is clamped to at least 0 in the
        // position math below.
        int width = contentSize != null ? contentSize.x : LayoutParams.WRAP_CONTENT;
        int height = contentSize != null ? contentSize.y : LayoutParams.WRAP_CONTENT;
        LayoutParams params = new LayoutParams(width, height);
        // Right-aligns the content with the rectangle; with rect.right 500, the group at screen x
        // 20 and width 200, left is 280.
        int left = rect.right - groupLocation[0] - Math.max(width, 0);
        // Keeps the right edge inside a laid-out group; with a 400 px group, a width of 200 limits
        // left to 200.
        if (viewGroup.getWidth() > 0 && width > 0) {
            left = Math.min(left, viewGroup.getWidth() - width);
        }
        // A position left of or above the group is clamped to its edge.
        params.leftMargin = Math.max(0, left);
        params.topMargin = Math.max(0, rect.bottom - groupLocation[1]);
        // On repeat calls the holder is already attached, so only its params are updated.
        if (contentHolder.getParent() == null) {
            addView(contentHolder, params);
        } else {
            contentHolder.setLayoutParams(params);
        }
        // The overlay fills the group, which lets it catch taps anywhere outside the content.
        if (getParent() == null) {
            viewGroup.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (animated) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        } else {
            // Cancels a running fade so the alpha set next is not overwritten.
            animate().cancel();
            setAlpha(1f);
        }
    }

    public void dissmissPopover(boolean animated) {
        // Captured before the fade, so the end action can still remove the view from this parent.
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        if (animated) {
            animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    parent.removeView(PopoverView.this);
                }
            }).start();
        } else {
            parent.removeView(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only taps outside the content get here, because the clickable holder takes taps on the
        // content.
        dissmissPopover(true);
    }
}
