/*
 * Shows a content view in a PopupWindow, stacked vertically under a small triangle drawn to point
 * up at the anchor. The constructor builds a LinearLayout with the arrow first and the content
 * second and sets it as the window's content. The setters change the root background and the
 * arrow's visibility and color. The two show methods either drop the window below the anchor or
 * position it through PopupHelper with offsets.
 */
package com.i2c.mobile.base.thirdparty.quickaction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.i2c.mobile.base.popup.PopupHelper;

/**
 * A quick-action popup holding a content view, with an optional arrow above the content that
 * points at the anchor.
 */
public class Popover {

    private final Context context;
    private final PopupWindow popupWindow;
    private final LinearLayout root;
    private final ArrowView arrow;

    public Popover(Context context, View content) {
        this.context = context;
        popupWindow = PopupHelper.newBasicPopupWindow(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Ten density-independent pixels, so the arrow is 20 dp wide and 10 dp tall.
        int arrowSize = (int) (10 * context.getResources().getDisplayMetrics().density);
        arrow = new ArrowView(context);
        root.addView(arrow, new LinearLayout.LayoutParams(2 * arrowSize, arrowSize));
        // The content is detached from any earlier parent, since addView would otherwise fail for
        // a view that already has one.
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        // Only the width and height of the content's existing params are carried over; without
        // params it wraps its content.
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        root.addView(content, contentParams != null
                ? new LinearLayout.LayoutParams(contentParams.width, contentParams.height)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        popupWindow.setContentView(root);
    }

    /**
     * Background color around the content.
     */
    public void setBackground(int color) {
        root.setBackgroundColor(color);
    }

    public void setArrowVisibility(boolean visible) {
        // GONE also frees the arrow's 10 dp of height, so the content moves up to the top.
        arrow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setUpArrowColor(int color) {
        arrow.setColor(color);
    }

    /**
     * Drops the popup below the anchor.
     */
    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Centers the popup on the screen just above the anchor, moved by x and y.
     */
    public void show(View anchor, int x, int y) {
        PopupHelper.showLikeQuickAction(popupWindow, root, anchor,
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE), x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private static class ArrowView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ArrowView(Context context) {
            super(context);
            // White until setUpArrowColor changes it.
            paint.setColor(Color.WHITE);
        }

        void setColor(int color) {
            paint.setColor(color);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.moveTo(0, getHeight());
            path.lineTo(getWidth() / 2f, 0);
            path.lineTo(getWidth(), getHeight());
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
