/*
 * Draws a state-list drawable over the children of a RelativeLayout, so the whole layout shows
 * touch feedback. The drawable is loaded when the view attaches to a window. It receives the
 * view's drawable state on every change and is painted after the children in dispatchDraw.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.i2c.mobile.R;

public class RelativeLayoutWithTouchEffect extends RelativeLayout {

    private Drawable touchFeedbackDrawable;

    public RelativeLayoutWithTouchEffect(Context context) {
        super(context);
    }

    public RelativeLayoutWithTouchEffect(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RelativeLayoutWithTouchEffect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The bounds are set on every draw, so the overlay follows the current size after any
        // resize.
        touchFeedbackDrawable.setBounds(0, 0, getWidth(), getHeight());
        touchFeedbackDrawable.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        // State can change before onAttachedToWindow loads the drawable, hence the null check.
        // invalidate triggers a redraw so the new pressed or focused look appears.
        if (touchFeedbackDrawable != null) {
            touchFeedbackDrawable.setState(getDrawableState());
            invalidate();
        }
        super.drawableStateChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        touchFeedbackDrawable = (Drawable) getResources().getDrawable(R.drawable.dashboard_menu_bg_selector);
    }

}
