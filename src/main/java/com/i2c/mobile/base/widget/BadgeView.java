/*
 * Wraps the target in a new FrameLayout placed where the target was and adds a red, rounded
 * counter over its top-right corner. All setup happens in the constructor, and show and hide only
 * toggle visibility.
 */
package com.i2c.mobile.base.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small counter drawn over the top-right corner of a target view. The target is wrapped in a
 * FrameLayout that takes its place in the parent. The badge starts hidden.
 */
public class BadgeView extends TextView {

    public BadgeView(Activity context, View target) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // Five dp of side padding and an 8 dp corner radius; for example, at density 2 these are
        // 10 px and 16 px.
        int padding = (int) (5 * density);
        setPadding(padding, 0, padding, 0);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        setBackground(background);
        setVisibility(View.GONE);

        // The target must already be inside a parent, since its parent, index and params are all
        // read from there.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        // The container takes the target's index and layout params, so the surrounding layout does
        // not change.
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, targetParams);
        // The target fills the container, and the badge is added after it so it draws on top.
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
