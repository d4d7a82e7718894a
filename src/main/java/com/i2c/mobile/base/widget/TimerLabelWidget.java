/*
 * Adds a visible title label and a warning-time color change to TimerWidget's countdown.
 * applyProperties shows and fills the title, sizes the progress ring, and registers the widget as
 * its own TimerCallback. When the countdown reaches its warning point, warningTimeAlert then swaps
 * the label, progress and counter to the configured alternate colors. startTimer lets a caller set
 * the length and the warning point before starting.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.listener.TimerCallback;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.Map;

/**
 * Timer widget with a title label that switches to alternate colors on the
 * warning time alert.
 */
public class TimerLabelWidget extends TimerWidget implements TimerCallback {


    public TimerLabelWidget(Context context, Map<String, String> properties,
            BaseFragment containerFragment) {
        super(context, properties, containerFragment);
    }

    @Override
    protected void applyProperties() {
        super.applyProperties();
        tvTimerTitle.setVisibility(View.VISIBLE);
        // The title text is replaced only when LBL_MSG_ID is set and non-empty; otherwise it keeps
        // what TimerWidget gave it.
        if (isPropertyConfigured(PropertyId.LBL_MSG_ID.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.LBL_MSG_ID.getPropertyId()))) {
            String msgIdValue = getPropertyValue(PropertyId.LBL_MSG_ID.getPropertyId());
            tvTimerTitle.setText(msgIdValue);
        }
        // Both sides are 35 before scaling, with the width going through widthAdjustment and the
        // height through heightAdjustment.
        progressBar.getLayoutParams().width = widthAdjustment("35");
        progressBar.getLayoutParams().height = heightAdjustment("35");

        // Registers this widget so the warning call from TimerWidget comes to warningTimeAlert
        // below.
        setTimerCallback(this);
    }

    @Override
    protected View getView() {
        return super.getView();
    }

    /**
     * A negative delayTime keeps the current warningTime and a negative secsInt keeps the current
     * length, and the countdown starts either way. For example, 90 seconds becomes setTime(90000).
     * The product is an int, so secsInt must stay at or below 2147483.
     */
    public void startTimer(int secsInt, int delayTime) {
        if (delayTime >= 0) {
            warningTime = delayTime;
        }
        if (secsInt >= 0) {
            this.secsInt = secsInt;
            isServerTime = true;
            setTime(secsInt * 1000);
        }
        startCountDown();
    }


    public void waringTime() {

        // Each alternate color applies only when its property is set and non-empty, so unset parts
        // keep their normal colors.
        if (isPropertyConfigured(PropertyId.ALT_LABEL_FONT_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.ALT_LABEL_FONT_COLOR.getPropertyId()))) {
            String altLabelFontColor = getPropertyValue(PropertyId.ALT_LABEL_FONT_COLOR.getPropertyId());
            tvTimerTitle.setTextColor(Color.parseColor(altLabelFontColor));
        }

        if (isPropertyConfigured(PropertyId.ALT_TIMER_RING_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.ALT_TIMER_RING_COLOR.getPropertyId()))) {
            String altTimerRingColor = getPropertyValue(PropertyId.ALT_TIMER_RING_COLOR.getPropertyId());
        }

        if (isPropertyConfigured(PropertyId.ALT_TIMER_PROGRESS_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.ALT_TIMER_PROGRESS_COLOR.getPropertyId()))) {
            String altTimerProgressColor = getPropertyValue(PropertyId.ALT_TIMER_PROGRESS_COLOR.getPropertyId());
            progressBar.getProgressDrawable().setColorFilter(Color.parseColor(altTimerProgressColor), PorterDuff.Mode.SRC_IN);
        }

        if (isPropertyConfigured(PropertyId.ALT_TIMER_FONT_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.ALT_TIMER_FONT_COLOR.getPropertyId()))) {
            String altTimerFontColor = getPropertyValue(PropertyId.ALT_TIMER_FONT_COLOR.getPropertyId());
            tvCounterText.setTextColor(Color.parseColor(altTimerFontColor));
        }
    }

    /**
     * Uses fixed red for the progress tint, counter and title, regardless of the alternate color
     * properties; the millisecond count is cast to int for the progress value.
     */
    public void warningTime(long warninginMilliSeconds) {
        progressBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        tvCounterText.setTextColor(Color.RED);
        tvTimerTitle.setTextColor(Color.RED);
        progressBar.setProgress((int) warninginMilliSeconds);
    }

    @Override
    public void warningTimeAlert(long warningTime) {
        waringTime();
        progressBar.setProgress((int) warningTime);
    }
}
