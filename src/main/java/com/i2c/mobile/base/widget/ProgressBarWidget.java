/*
 * Builds a configurable horizontal progress bar whose colors and optional height come from a
 * string property map. getView inflates the bar and installs the platform horizontal progress
 * drawable. validateProperties fills in default colors, and applyProperties then replaces the
 * drawable's background and progress layers with rounded solid-color shapes. setProgress animates
 * from the current value to a target instead of jumping. progressBar is shared by these methods
 * and exists only after getView has run.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.i2c.mobile.R;
import com.i2c.mobile.animation.AnimationListener;
import com.i2c.mobile.animation.Animator;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;

import java.util.Map;

public class ProgressBarWidget extends AbstractWidget {
    /**
     * Length of each setProgress animation, in milliseconds.
     */
    private int     animationDuration = 700;
    private ProgressBar progressBar;

    public ProgressBarWidget(Context context, Map<String, String> properties, BaseFragment fragment) {
        super(context, properties, fragment);
    }

    /**
     * Wraps a rounded solid shape in a ClipDrawable anchored at the start edge. Only the
     * horizontal share matching the bar's level is drawn, and ProgressBar sets that level from its
     * progress.
     */
    private Drawable createClipDrawable(int progressColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(progressColor);
        shape.setCornerRadius(270);
        shape.mutate();
        shape.setStroke(0, progressColor);

        return new ClipDrawable(shape, Gravity.START, ClipDrawable.HORIZONTAL);
    }

    private void createIndeterminateProgressDrawable(int backGroundColor, int progressColor) {
        // The cast depends on the drawable installed in getView. The platform progress_horizontal
        // drawable is a layer list whose layers carry the background and progress ids.
        LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        if (progressDrawable != null) {
            // mutate gives this bar its own drawable state, so the color changes do not reach
            // other views that use the same platform drawable.
            progressDrawable.mutate();
            progressDrawable.setDrawableByLayerId(android.R.id.background, createShapeDrawable(backGroundColor));
            progressDrawable.setDrawableByLayerId(android.R.id.progress, createClipDrawable(progressColor));
        }
    }

    private GradientDrawable createShapeDrawable(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(270);
        shape.mutate();
        shape.setStroke(0, color);
        return shape;
    }

    @Override
    protected void applyProperties() {
        super.applyProperties();
        if (isPropertyConfigured(PropertyId.BUTTON_HEIGHT.getPropertyId())) {
            // The height is overridden only when a button height property is configured; otherwise
            // the inflated layout's height stays.
            progressBar.getLayoutParams().height = heightAdjustment(getPropertyValue(PropertyId.BUTTON_HEIGHT
                    .getPropertyId()));
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        // validateProperties writes defaults for both colors, for example #E6E6E6 for the
        // background.
        createIndeterminateProgressDrawable(Color.parseColor(getPropertyValue(PropertyId.BG_COLOR.getPropertyId())), Color
                .parseColor(getPropertyValue(PropertyId.PROGRESS_COLOR.getPropertyId())));
    }

    @Override
    protected View getView() {
        progressBar = (ProgressBar) getLayoutInflater().inflate(R.layout.progressbar_widget, null);
        progressBar.setProgressDrawable(getResources().getDrawable(android.R.drawable.progress_horizontal));
        return progressBar;
    }

    public void setProgress(int progess) {
        // An indeterminate bar ignores progress, so no animation is started.
        if (progressBar.isIndeterminate())
            return;
        // Runs over animationDuration with deceleration. For example, going from 20 to 80, the
        // update callback gets values that move fast at first and slow near 80, and each is
        // truncated to an int before setProgress.
        Animator.animate(progressBar).interpolator(new DecelerateInterpolator()).duration(animationDuration)
                .custom(new AnimationListener.Update() {
                    @Override
                    public void update(View view, float value) {
                        progressBar.setProgress((int) value);
                    }
                }, progressBar.getProgress(), progess).start();
    }

    @Override
    protected void validateProperties() {
        super.validateProperties();
        // Defaults are written only for keys that are missing, so configured colors are kept.
        if (!isPropertyConfigured(PropertyId.BG_COLOR.getPropertyId())) {
            putPropertyValue(PropertyId.BG_COLOR.getPropertyId(), "#E6E6E6");
        }

        if (!isPropertyConfigured(PropertyId.PROGRESS_COLOR.getPropertyId())) {
            putPropertyValue(PropertyId.PROGRESS_COLOR.getPropertyId(), "#F99A8A");
        }
    }
}
