/*
 * Shows a countdown as text plus a progress bar, driven by an Android CountDownTimer.
 * applyProperties styles the counter text and bar, then passes the configured seconds to setTime,
 * which sets the bar maximum, rebuilds the timer without starting it and renders the full
 * duration. After startCountDown, each tick and the finish go through calculateTime, which splits
 * the remaining time into hours, minutes and seconds. displayTextAndProgress then formats that and
 * either alerts the TimerCallback inside the warning window or moves the bar. applyProperties,
 * setTime and the tick handlers all use the views that getView assigns, so getView has to run
 * before them.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.listener.TimerCallback;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.Map;

public class TimerWidget extends AbstractWidget {

    private CountDownTimer mCountDownTimer;
    private long mSeconds = 0;
    private long mMinutes = 0;
    private long mHours = 0;
    private long mMilliSeconds = 0;
    /**
     * Duration last given to setTime; initCounter copies it back into mMilliSeconds each time the
     * timer is rebuilt.
     */
    private long mActualMillis =0;

    protected TextView tvCounterText;
    protected TextView tvTimerTitle;

    protected ProgressBar progressBar;

    private TimerCallback timerCallback;


    private CountdownTimerView.CountDownTimerCallback mCallback;

    /**
     * Countdown length in seconds; stays 30 when TIMER_SECS does not parse or while isServerTime
     * is true.
     */
    int secsInt = 30;
    /**
     * Remaining seconds at or below which displayTextAndProgress calls warningTimeAlert instead of
     * updating the bar.
     */
    int warningTime = 10;
    boolean isServerTime=false;

    /**
     * Compared against SECONDS, MINUTES and HOURS; the default 1 equals MINUTES, giving the
     * "mm:ss" format.
     */
    private int mShowMaxDigits = 1;

    static final int SECONDS = 0;
    static final int MINUTES = 1;
    static final int HOURS = 2;
    /**
     * Set true on every tick and false on finish, stop or rebuild.
     */
    private boolean isTimerRunning =false;


    /**
     * Creates the timer widget.
     *
     *
     * @param mContext
     *            application context
     * @param mVcFieldsMap
     *            Screen properties map
     * @param mCurrentScreenInstance
     *            current instance of calling activity
     */

    public TimerWidget(final Context mContext,
                       final Map<String, String> mVcFieldsMap,
                       final BaseFragment mCurrentScreenInstance) {

        super(mContext, mVcFieldsMap, mCurrentScreenInstance);
    }

    /**
     * Applies the configured timer properties to the counter text and progress bar
     */
    @Override
    protected void applyProperties() {
        super.applyProperties();

        // Each style property is applied only when it is configured and non-empty; otherwise the
        // layout's value stays.
        if (isPropertyConfigured(PropertyId.TIMER_FONT.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TIMER_FONT.getPropertyId()))) {
            tvCounterText.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.TIMER_FONT.getPropertyId())));
        }

        if (isPropertyConfigured(PropertyId.TIMER_FONT_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TIMER_FONT_COLOR.getPropertyId()))) {
            String colorString = getPropertyValue(PropertyId.TIMER_FONT_COLOR.getPropertyId());
            // Color.parseColor throws IllegalArgumentException for an unrecognised color string,
            // and it is not caught here.
            tvCounterText.setTextColor(Color.parseColor(colorString));
        }
        if (isPropertyConfigured(PropertyId.TIMER_FONT_SIZE.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TIMER_FONT_SIZE.getPropertyId()))) {
            String textSize = getPropertyValue(PropertyId.TIMER_FONT_SIZE.getPropertyId());
            try {
                // TextView.setTextSize(float) takes scaled pixels; a size that does not parse
                // leaves the layout size unchanged.
                tvCounterText.setTextSize(Float.parseFloat(textSize) );
            } catch (NumberFormatException e) {
                getClass().getName();
            }

        }

        if (isPropertyConfigured(PropertyId.TIMER_RING_COLOR.getPropertyId())) {
            String colorString = getPropertyValue(PropertyId.TIMER_RING_COLOR.getPropertyId());

        }

        if (isPropertyConfigured(PropertyId.TIMER_PROGRESS_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TIMER_PROGRESS_COLOR.getPropertyId()))) {

            String colorString = getPropertyValue(PropertyId.TIMER_PROGRESS_COLOR.getPropertyId());
            // SRC_IN tints the progress drawable with the configured color while keeping its
            // shape.
            progressBar.getProgressDrawable().setColorFilter( Color.parseColor(colorString), PorterDuff.Mode.SRC_IN);
        }

            // The bar is sized from the fixed value "25" whatever the properties say.
            progressBar.getLayoutParams().width=widthAdjustment("25");
            progressBar.getLayoutParams().height=heightAdjustment("25");

        if (isPropertyConfigured(PropertyId.TIMER_SECS.getPropertyId())) {

            String counterTime = getPropertyValue(PropertyId.TIMER_SECS.getPropertyId());
            try{

                // While isServerTime is true, the configured value is ignored and the current
                // secsInt is kept.
                if(!isServerTime){
                    secsInt = Integer.parseInt(counterTime);
                }

            }catch (NumberFormatException e){
                getClass().getName();
                String message = PropertyId.TIMER_SECS.getPropertyId() + " is not a valid number. ";
            }

            // Max and progress equal at first, so the bar starts full.
            progressBar.setMax(secsInt);
            progressBar.setProgress(secsInt);

            // Seconds to milliseconds, e.g. 30 becomes 30000; the int product only fits for values
            // up to 2147483.
            setTime((secsInt * 1000));
        }

    }

    /**
     * Example: 3725000 ms gives 3725 total seconds, then 62 minutes and 5 seconds, then 1 hour and
     * 2 minutes. Sub-second remainders are dropped, so 29999 ms shows 29 seconds.
     */
    public void calculateTime(long millisUntilFinished) {

        long totalSeconds = millisUntilFinished / 1000;
        mSeconds = totalSeconds;
        mMinutes = mSeconds / 60;
        mSeconds = mSeconds % 60;
        mHours = mMinutes / 60;
        mMinutes = mMinutes % 60;
        displayTextAndProgress(totalSeconds);
    }

    @Override
    protected View getView() {

        View view = getLayoutInflater().inflate(R.layout.timer_widget, null);
        tvCounterText = (TextView) view.findViewById(R.id.tvCounterText);
        tvTimerTitle = (TextView) view.findViewById(R.id.tvTimerTitle);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Tags join vcId and widgetId so each widget's views can be found by tag.
        tvCounterText.setTag("Label:"+vcId+widgetId);
        progressBar.setTag("ProgressBar:"+vcId+widgetId);
        return view;
    }

    /**
     *  ui output of the time
     */
    private void displayTextAndProgress(long timeToDisplay) {

        StringBuffer buffer = new StringBuffer();

        if ( mShowMaxDigits == SECONDS ) {
            buffer.append(formatNumber(mMilliSeconds / 1000));
        } else if ( mShowMaxDigits == HOURS ) {
            buffer.append(formatNumber(mHours));
            buffer.append(":");
            buffer.append(formatNumber(mMinutes));
            buffer.append(":");
            buffer.append(formatNumber(mSeconds));
        } else {
            buffer.append(formatNumber(mMinutes));
            buffer.append(":");
            buffer.append(formatNumber(mSeconds));
        }

        tvCounterText.setText(buffer);

        // Whole seconds remaining, the same unit as the bar maximum that setTime sets.
        int timerToDisplay = (int)timeToDisplay;

        // Inside the warning window, and only while the title is visible, the callback gets the
        // remaining seconds and the bar is not updated. setTimerCallback must have been
        // called before this point.
        if(timerToDisplay <= warningTime && tvTimerTitle.getVisibility() == View.VISIBLE){
            timerCallback.warningTimeAlert(timerToDisplay);
        }else{
            // Progress falls one step per second from the maximum toward 0.
            progressBar.setProgress(timerToDisplay);
        }
    }


    /**
     * Pads 0 to 9 with a leading zero, so 7 becomes "07"; 12 and negative values are returned as
     * they are.
     */
    private String formatNumber(long time) {

        if ( time < 10 && time >= 0 ) {
            return "0" + time;
        }

        return String.valueOf(time);
    }

    private void initCounter() {

        // Restores the full duration so a rebuilt timer always counts from the beginning.
        mMilliSeconds = mActualMillis;
        // Cancels the old timer so two timers never write to the same views.
        if ( mCountDownTimer != null ) {
            mCountDownTimer.cancel();
            isTimerRunning = false;
        }
        // Ticks once a second for mMilliSeconds in total; the timer is created here but not
        // started.
        mCountDownTimer = new CountDownTimer(mMilliSeconds, 1000) {

            @Override
            public void onFinish() {

                // Renders 00:00. Because 0 is within the warning window, a visible title sends
                // warningTimeAlert(0) rather than a bar update.
                calculateTime( 0 );
                isTimerRunning = false;
                if(mCallback != null)
                    mCallback.onFinish();
            }

            @Override
            public void onTick(long millisUntilFinished) {

                calculateTime(millisUntilFinished);
                isTimerRunning = true;
                if(mCallback != null)
                    mCallback.onTick(millisUntilFinished);
            }

        };

    }

    public boolean isTimerRunning() {
        return isTimerRunning;
    }

    public void setCountDownTimerCallback(CountdownTimerView.CountDownTimerCallback callback) {
        this.mCallback = callback;
    }



    public void setTimerCallback(TimerCallback timerCallback) {
        this.timerCallback = timerCallback;
    }
    /**
     * Sets the count down duration and rebuilds the timer.
     *
     * @param milliSeconds duration in milliseconds
     */
    public void setTime( long milliSeconds ) {
        mActualMillis = milliSeconds;
        mMilliSeconds = milliSeconds;
        // The cast comes before the division, so the duration has to fit in an int; 30000 gives a
        // maximum of 30.
        progressBar.setMax((int)milliSeconds / 1000);
        // Any running countdown is cancelled and replaced; startCountDown must be called again to
        // run it.
        initCounter();
        // Shows the full duration at once instead of waiting for the first tick.
        calculateTime(milliSeconds);

    }


    /**
     * This will start the count down.
     */
    public void startCountDown() {

        if ( mCountDownTimer != null ) {
            // Does nothing until setTime has built a timer; CountDownTimer.start always counts
            // from the full duration.
            mCountDownTimer.start();
        }
    }

    public void stopCountDown() {
        if ( mCountDownTimer != null ) {
            // After a stop, startCountDown restarts from the full duration rather than resuming.
            mCountDownTimer.cancel();
            isTimerRunning = false;
        }
    }
}
