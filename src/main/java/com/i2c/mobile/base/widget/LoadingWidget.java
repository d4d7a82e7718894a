/*
 * Shows a loading indicator made of four dots and an optional message label. getView inflates the
 * layout and gathers the dots, which applyProperties then relies on. applyProperties styles or
 * hides the label, sizes the dots, optionally tints them, and starts their fade animations. show
 * and hide pair the visibility change with starting or clearing those animations.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.Map;

public class LoadingWidget extends AbstractWidget {

    private static final int TOTAL_SHAPES = 4;
    private View[] circles;
    private TextView tvLoadingMessage;

    public LoadingWidget(Context mContext, Map<String, String> propertyMap, BaseFragment fragment) {
        super(mContext, propertyMap, fragment);
    }

    /**
     * Start times are staggered from the current animation clock, so dot 0 starts at +100 ms and
     * dot 3 at +400 ms. Each dot loads its own Animation instance so its start time stays
     * independent.
     */
    private void setupLoadingAnimations() {
        long delay = AnimationUtils.currentAnimationTimeMillis();
        for (int i = 0; i < TOTAL_SHAPES; i++) {
            Animation a = AnimationUtils.loadAnimation(context, R.anim.fade_in_out);
            delay += 100;
            a.setStartTime(delay);
            circles[i].setAnimation(a);
        }
    }

    @Override
    protected void applyProperties() {
        super.applyProperties();

        if (isPropertyConfigured(PropertyId.FONT_NAME.getPropertyId())) {
            tvLoadingMessage.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.FONT_NAME.getPropertyId())));
        }

        if (isPropertyConfigured(PropertyId.FONT_SIZE.getPropertyId())) {
            tvLoadingMessage.setTextSize(textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()));
        }

        if (isPropertyConfigured(PropertyId.LBL_MSG_ID.getPropertyId())) {
            String resId = getPropertyValue(PropertyId.LBL_MSG_ID.getPropertyId());
            // A configured but empty message hides the label, as does leaving the property out
            // entirely.
            if (TextUtils.isEmpty(resId))
                tvLoadingMessage.setVisibility(View.GONE);
            else
                tvLoadingMessage.setText(resId);
        } else {
            tvLoadingMessage.setVisibility(View.GONE);
        }

        if (isPropertyConfigured(PropertyId.TEXT_COLOR.getPropertyId())) {
            tvLoadingMessage.setTextColor(Color.parseColor(getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId())));
        }
        tvLoadingMessage.setPadding(0, heightAdjustment("30"), 0, 0);

        // The first three dots share one params object with a right margin equal to their size.
        // The last dot has no margin, so no gap trails the row.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(heightAdjustment("9"), heightAdjustment("9"));
        leftParams.setMargins(0, 0, heightAdjustment("9"), 0);

        for (int i = 0; i < 3; i++) {
            circles[i].setLayoutParams(leftParams);
        }

        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(heightAdjustment("9"), heightAdjustment("9"));
        rightParams.setMargins(0, 0, 0, 0);
        circles[3].setLayoutParams(rightParams);

        if (isPropertyConfigured(PropertyId.LOADING_COLOR.getPropertyId())) {
            for (int i = 0; i < 4; i++) {
                // The same color string is parsed for each dot. Color.parseColor throws
                // IllegalArgumentException for an unrecognized value.
                circles[i].getBackground().setTint(Color.parseColor(getPropertyValue(PropertyId.LOADING_COLOR.getPropertyId())));
            }
        }

        setupLoadingAnimations();
    }

    @Override
    protected View getView() {
        View widget = getLayoutInflater().inflate(R.layout.loading_widget, null);
        tvLoadingMessage = (TextView) widget.findViewById(R.id.tvLoadingMessage);

        circles = new View[4];
        circles[0] = widget.findViewById(R.id.circle1);
        circles[1] = widget.findViewById(R.id.circle2);
        circles[2] = widget.findViewById(R.id.circle3);
        circles[3] = widget.findViewById(R.id.circle4);

        tvLoadingMessage.setTag("Label:" + vcId + widgetId);

        return widget;
    }

    /**
     * Clearing each dot's animation stops the fades before the widget is hidden.
     */
    public void hide() {
        stopAnimation();
        setVisibility(View.GONE);
    }

    public void show() {
        startAnimation();
        setVisibility(View.VISIBLE);
    }

    /**
     * Reloads the animations with new start times from the current clock, so each call restarts
     * the wave.
     */
    public void startAnimation() {
        setupLoadingAnimations();
    }

    public void stopAnimation() {
        for (int i = 0; i < TOTAL_SHAPES; i++) {
            circles[i].setAnimation(null);
        }
    }
}
