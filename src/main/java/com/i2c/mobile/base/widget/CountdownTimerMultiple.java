/*
 * A TextView that counts down and shows the remaining time as minutes and seconds. It updates once
 * per second through an Android CountDownTimer and forwards each tick and the finish to an
 * optional callback. The timer object, the timeout, the starting milliseconds and the last
 * remaining time are static, so all instances share them. A later setTime on any instance replaces
 * the timer that every instance starts and stops. setTime must run before startCountDown, because
 * it is what builds the timer.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountdownTimerMultiple extends TextView {
    public interface CountDownTimerCallback {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    public static CountDownTimer mCountDownTimer;
    public Boolean isTimerRunning = false;
    private Context mContext;
    private CountDownTimerCallback mListener;
    /**
     * The setters store these values in milliseconds.
     */
    private static long QUOTE_TIMEOUT = 30, QUOTE_ALERT_INTERVALS = 10;
    private static long mMilliSeconds;
    private long mHours = 0;
    private long mMinutes = 0;
    private long mSeconds = 0;
    public static long lastTimeMS;

    /**
     * Converts minutes to milliseconds, so 2 becomes 120000. It also makes that the starting time
     * for the next timer built.
     */
    public static void setQuoteTimeout(long minutes) {
        QUOTE_TIMEOUT = (minutes * 60 * 1000);
        mMilliSeconds = QUOTE_TIMEOUT;
    }

    public Boolean IsTimerRunning() {
        return isTimerRunning;
    }

    public static long getQuoteTimeout() {
        return QUOTE_TIMEOUT;
    }

    public static void setQuoteAlertIntervals(long minutes) {
        QUOTE_ALERT_INTERVALS = (minutes * 60 * 1000);
    }

    public static long getQuoteAlertIntervals() {
        return QUOTE_ALERT_INTERVALS;
    }

    /**
     * Rebuilds the timer from the last remaining time and starts it, which resumes a countdown
     * after it was stopped.
     */
    public void continueFromLast() {
        stopCountDown();
        setTime(lastTimeMS);
        startCountDown();
    }

    public CountdownTimerMultiple(Context context) {
        this(context, null);
    }

    public CountdownTimerMultiple(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CountdownTimerMultiple(Context context,
                          AttributeSet attributeSet,
                          int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        this.mContext = context;
        init(attributeSet, defaultStyle);
    }

    private void init(AttributeSet attributeSet, int defaultStyle) {

        // The timeout is copied from CountdownTimerView. If it is zero or less, the view is hidden
        // and no timer is created.
        QUOTE_TIMEOUT = CountdownTimerView.getQuoteTimeout();
        if (QUOTE_TIMEOUT <= 0) {
            setVisibility(GONE);
            return;
        }

        String text = "";
        if (getText() == null) {
            text = "";
        } else {
            text = getText().toString();
        }

        // Text made only of digits is taken as milliseconds and starts at once. For example,
        // "90000" shows 01:30.
        if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
            mMilliSeconds = Long.parseLong(text);
            setTime(mMilliSeconds);
            startCountDown();
        }
        displayText();
    }

    private void initCounter() {
        // The timer ticks every 1000 ms and starts from the shared starting time.
        mCountDownTimer = new CountDownTimer(mMilliSeconds, 1000) {
            public void onTick(long millisUntilFinished) {
                calculateTime(millisUntilFinished);
                // The running flag turns true only on the first tick, not on start.
                isTimerRunning = true;
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            public void onFinish() {
                calculateTime(0);
                isTimerRunning = false;
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
    }

    /**
     * Only changes the stored starting time. It takes effect when a timer is next built, for
     * example by resetTimer.
     */
    public static void setTimerToZero() {
        mMilliSeconds = 0;
    }


    /**
     * For example, 125000 ms gives 125 s, which is 2 minutes and 5 seconds with 0 hours. It is
     * also saved as lastTimeMS for continueFromLast.
     */
    private void calculateTime(long millisUntilFinished) {
        lastTimeMS = millisUntilFinished;
        mSeconds = millisUntilFinished / 1000;
        mMinutes = mSeconds / 60;
        mSeconds = mSeconds % 60;
        mHours = mMinutes / 60;
        mMinutes = mMinutes % 60;

        displayText();
    }

    /**
     * True while the last calculated time is at least one second.
     */
    public boolean isTimerInitialized() {
        return mHours != 0 || mMinutes != 0 || mSeconds != 0;
    }
    private void displayText() {

        StringBuffer sb = new StringBuffer();
        // Hours are left out of the text, so 3,700,000 ms shows as 01:40.
        sb.append(formatNumber(mMinutes)).append(":").append(formatNumber(mSeconds));

        //updating Text
        setText(sb);
    }

    private String formatNumber(long number) {
        if (number >= 0 && number < 10) {
            return "0" + number;
        } else {
            return "" + number;
        }
    }

    /**
     * Builds a new timer but does not start it. It also refreshes the text immediately.
     */
    public void setTime(long milliSeconds) {
        mMilliSeconds = milliSeconds;
        lastTimeMS = mMilliSeconds;
        initCounter();
        calculateTime(milliSeconds);
    }

    public void startCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        }
    }

    public void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Rebuilds the timer from the stored starting time and leaves it stopped, showing the full
     * time again.
     */
    public void resetTimer() {
        stopCountDown();
        setTime(mMilliSeconds);
    }

    /**
     * Uses the timeout from CountdownTimerView, not the static value set by setQuoteTimeout.
     */
    public void restartTimer() {
        if (mCountDownTimer != null) {
            stopCountDown();
        }
        if (QUOTE_TIMEOUT > 0) {
            setTime(CountdownTimerView.getQuoteTimeout());
            startCountDown();
        }
    }

    public void setCountDownTimerCallback(CountDownTimerCallback listener) {
        mListener = listener;
    }

}
