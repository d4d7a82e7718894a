/*
 * Button that paints a state-aware selector drawable over its own content to give touch feedback.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.font.FontManager;

public class GlowingButton extends BaseButton {
    private Drawable touchFeedbackDrawable;

    public GlowingButton(Context context) {
        super(context);
    }

    public GlowingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontManager.INSTANCE.setFont(this, attrs);
    }

    /**
     * Drawn after the children so the feedback layer sits on top, and resized to the full view on
     * every draw.
     */
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        this.touchFeedbackDrawable.setBounds(0, 0, getWidth(), getHeight());
        this.touchFeedbackDrawable.draw(canvas);
    }

    /**
     * The null check covers state changes that arrive before onAttachedToWindow has loaded the
     * drawable.
     */
    protected void drawableStateChanged() {
        Drawable drawable = this.touchFeedbackDrawable;
        if (drawable != null) {
            drawable.setState(getDrawableState());
            invalidate();
        }
        super.drawableStateChanged();
    }

    /**
     * Loads the drawable on attach, so it exists before the view is drawn.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.touchFeedbackDrawable = getResources().getDrawable(R.drawable.dashboard_menu_bg_selector);
    }
}
