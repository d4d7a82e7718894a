/*
 * A TextView that counts down a quote window and shows the remaining time as mm:ss, redrawn once
 * per second. setTime builds a new Android CountDownTimer for the given milliseconds and draws the
 * start value, and startCountDown runs it. Each tick redraws, notifies the optional callback and
 * may show a Crouton alert on interval boundaries. The starting duration, the timer and the last
 * remaining time are static, so every instance shares them, and setTime on one view cancels a
 * timer another view started. setQuoteTimeout and setQuoteAlertIntervals set the shared limits
 * used by init and restartTimer.
 */
package com.i2c.mobile.base.widget;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.thirdparty.crouton.Crouton;
import com.i2c.mobile.base.thirdparty.crouton.Style;

public class CountdownTimerView extends TextView{
	/**
	 * Starting duration in milliseconds, reused by resetTimer; it is static, so all instances
	 * share it.
	 */
	private static long mMilliSeconds;
	private long mHours = 0;
	private long mMinutes = 0;
	private long mSeconds = 0;
	
	/**
	 * setQuoteTimeout stores minutes converted to milliseconds here; a value of zero or less hides
	 * the view in init and makes restartTimer only stop the timer.
	 */
	private static long QUOTE_TIMEOUT = 30;
	/**
	 * Alert period in milliseconds once set through setQuoteAlertIntervals; zero or less turns the
	 * tick alert off.
	 */
	private static long QUOTE_ALERT_INTERVALS = 10;

	private Context mContext;

	public Boolean isTimerRunning=false;
	private CountDownTimerCallback mListener;
	public static CountDownTimer mCountDownTimer;
	// last remaining time, used to continue the timer from this spot.
		public static long lastTimeMS;
		
		
		public CountdownTimerView(Context context) {
			this(context, null);
		}

		public CountdownTimerView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		public CountdownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
			mContext = context;
			init(attrs, defStyleAttr);
		}

		/**
		 * convert long milliseconds to hours:minutes:seconds
		 * @param cMillisecond long time in milliseconds
		 */
		private void calculateTime(long cMillisecond) {
			// Saved on every tick so continueFromLast can resume from the last drawn value.
			lastTimeMS = cMillisecond;
			// Breaks the value down by integer division, e.g. 125000 ms gives 125 s, then seconds
			// 5, minutes 2, hours 0, drawn as "02:05".
			cMillisecond /= 1000;
			mSeconds = cMillisecond;
			cMillisecond /= 60;
			mMinutes = cMillisecond;
			mSeconds %= 60;
			cMillisecond /= 60;
			mHours = cMillisecond;
			mMinutes %= 60;
			displayText();
		}

		/**
		 * display the remaining time 
		 */
		private void displayText() {
			StringBuffer timeBuffer = new StringBuffer();
			// Only minutes and seconds are drawn; hours are used just by the alert check.
			timeBuffer.append(formatNumber(mMinutes)).append(":").append(formatNumber(mSeconds));
			setText(timeBuffer);
		}

		private String formatNumber(long number) {
			String text = String.valueOf(number);
			// Pads 0 to 9 with a leading zero; negative and two-digit values pass through
			// unchanged.
			if(number >= 0 && number < 10) {
				text = "0" + String.valueOf(number);
			}
			return text;
		}

		public static long getQuoteAlertIntervals() {
			return QUOTE_ALERT_INTERVALS;
		}

		public static long getQuoteTimeout() {
			return QUOTE_TIMEOUT;
		}

		private void init(AttributeSet attrs, int defStyleAttr) {

			if(QUOTE_TIMEOUT <= 0 ){
				this.setVisibility(View.GONE);
			}
			else{
				String countDownInMilli="" ;

				// Text set in the layout, if it is digits only, is read as a starting time in
				// milliseconds and the countdown starts at once.
				if( getText() == null )
					countDownInMilli="";
				else
					countDownInMilli= getText().toString();

				if( !TextUtils.isEmpty( countDownInMilli ) && TextUtils.isDigitsOnly( countDownInMilli ))
				{
					mMilliSeconds = Long.parseLong( countDownInMilli );
					setTime(mMilliSeconds);
					startCountDown();
				}
				displayText();
			}
		}

		private void initCounter() {

			// A CountDownTimer fixes its duration when built, so every setTime makes a new one;
			// ticks come every 1000 ms.
			mCountDownTimer = new CountDownTimer(mMilliSeconds, 1000) {
				@Override
				public void onFinish() {
					// Draws 00:00 and sets lastTimeMS to zero before telling the callback.
					calculateTime(0);
					isTimerRunning=false;
					if( mListener != null )
						mListener.onFinish();


				}

				@Override
				public void onTick(long millisUntilFinished) {
					calculateTime(millisUntilFinished);
					isTimerRunning=true;
					if( mListener != null ) {
						mListener.onTick(millisUntilFinished);

						// check on interval alert
						if(QUOTE_ALERT_INTERVALS > 0){
							// Remaining whole minutes are turned into milliseconds and tested
							// against the interval. With a 5-minute interval (300000 ms), the
							// alert fires at 10:00, because 600000 % 300000 is 0 and seconds are
							// 0. The cast needs mContext to be an Activity, and the alert only
							// runs when a callback is set.
							if( ((mHours * 60 + mMinutes) * 60 * 1000 % QUOTE_ALERT_INTERVALS) == 0)
								if ( mSeconds == 0 )
									Crouton.makeText((Activity) mContext, getResources().getString(R.string.timer_interval_alert), Style.ALERT).show();
						}

					}
				}
			};
		}

		public Boolean IsTimerRunning(){
			return isTimerRunning;
		}
		/**
		 * continues the timer from the last saved time
		 */
		public void continueFromLast() {
			// Builds a new timer from the last drawn remaining time and starts it.
			setTime(lastTimeMS);
			startCountDown();
		}

		public boolean isTimerInitialized() {
			// True while any displayed field is nonzero; after onFinish draws 00:00 it returns
			// false.
			if( mHours != 0 || mMinutes != 0 || mSeconds != 0 ){
				return true;
			}
			else
				return false;
		}

		/**
		 * resets the timer to the original time.
		 */
		public void resetTimer() {
			// Leaves the timer stopped and showing the starting duration; it does not start it
			// again.
			stopCountDown();
			setTime(mMilliSeconds);
		}

		/**
		 * stops the counter and restarts it again with the quote timeout.
		 */
		public void restartTimer() {
			// reset timer 
			if(mCountDownTimer != null)
				stopCountDown();
			if(QUOTE_TIMEOUT > 0){
				// The timeout is already in milliseconds once setQuoteTimeout has run.
				setTime(getQuoteTimeout());
				startCountDown();
			}
		}

		public static void setQuoteAlertIntervals(long millisIntervals) {
			QUOTE_ALERT_INTERVALS = millisIntervals * 60 * 1000;
		}

		public static void setQuoteTimeout(long minutes) {
			QUOTE_TIMEOUT = minutes * 60 * 1000;
			mMilliSeconds = QUOTE_TIMEOUT;
		}

		public static void setTimerToZero() {
			// Only changes the stored duration; a running timer and the display stay as they are
			// until the next setTime or resetTimer.
			mMilliSeconds=0;
		}

		public void setCountDownTimerCallback( CountDownTimerCallback listener){
			mListener = listener;
		}

		/**
		 * Sets the time for the timer in milliseconds.
		 * @param milliSeconds
		 */
		public void setTime(long milliSeconds) {
			// The old timer is cancelled before initCounter replaces the shared reference, so it
			// cannot keep ticking. calculateTime then draws the start value.
			mMilliSeconds = milliSeconds;
			lastTimeMS = milliSeconds;
			stopCountDown();
			initCounter();
			calculateTime(mMilliSeconds);
		}

		public void startCountDown() {
			// Does nothing until setTime has built a timer.
			if( mCountDownTimer != null )
				mCountDownTimer.start();
		}
		
		public void stopCountDown() {
			if( mCountDownTimer != null )
				mCountDownTimer.cancel();
			isTimerRunning=false;
		}
		
		public interface CountDownTimerCallback{
			public void onTick( long milliSeconds );
			public void onFinish();
		}

	}
