/*
 * Date field that cannot be typed into: touching or focusing it opens a month-and-year picker
 * dialog, and the choice is kept in a Calendar and shown using the date_format resource. That
 * Calendar is the shared state: pickDate seeds it with today, the dialog listener changes it, the
 * setDate methods replace it, and getServerParamDate and toString read it back as MM/dd/yyyy. A
 * flag set by the touch handler stops the focus change from the same tap from opening a second
 * dialog. Static helpers convert date strings between app and server formats and Calendar objects.
 */
package com.i2c.mobile.base.widget;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.i2c.mobile.R;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.DateValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.MultiValidator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ExpiryDatePicker extends BaseEditText {

	/**
	 * Public and mutable; getServerParamDate formats with it under Locale.US so the digits stay
	 * ASCII whatever the device locale.
	 */
	public static String SERVER_DATE_PARAM_FORMAT = "MM/dd/yyyy";
	protected static String DATE_FORMAT = "MMMM dd, yyyy";
	/**
	 * Gates dialog opening in the touch and focus handlers; it is separate from View.setEnabled.
	 */
	private boolean isEnable = true;
	/**
	 * Null until pickDate, a setDate call, the setter, or a successful parse in
	 * getSelectedCalendarInstance stores one.
	 */
	private Calendar selectedCalendarInstance;

	public int ageLimit = 18;
	private Context ctx;

	protected boolean hideDayField = false;
	protected int ageMaxLimit = -1;
	protected int ageMinLimit = -1;

	@Override
	public int getMaxLength() {
		return -1;
	}

	public ExpiryDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;

		this.setClearable(false);
		this.setCalenderIcon();
		this.setHintRes(R.string.paybill_mkpayment_date_hint);
		this.setCursorVisible(false);
		this.setFocusable(true);

		setCompoundDrawablePadding(5);
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() - 5, getPaddingBottom());
		// TYPE_NULL stops text entry from the soft keyboard, so the value comes only from the
		// dialog or the setDate methods.
		setInputType(InputType.TYPE_NULL);
	}

	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	/**
	 * Converts a date in the app date format into the server date format
	 * defined by R.string.server_date_format (or the variant without day).
	 */
	public static String geServerParamDate(Context ctx, String appDate, boolean ignoreDayField) {
		// Null or empty input returns null, but an empty format resource or unparseable input
		// returns "", so callers can tell a missing date from a bad one.
		if (BaseMethods.isNullOrEmptyString(appDate)) {
			return null;
		} else {
			String serverFormat = null;

			if (ignoreDayField != true) {
				serverFormat = ctx.getString(R.string.server_date_format);
			} else {
				serverFormat = ctx.getString(R.string.server_date_format_without_day);
			}

			if (BaseMethods.isNullOrEmptyString(serverFormat))
				return "";
			Calendar instance = getCalanderInstanceApp(ctx, appDate, ignoreDayField);

			if (instance == null)
				return "";

			// No locale is passed, so month names and digits follow the device's default locale.
			SimpleDateFormat formatter = new SimpleDateFormat(serverFormat);
			return formatter.format(instance.getTime());
		}

	}

	/**
	 * Converts a server date into the app date format.
	 */
	public static String getAppParamDate(Context ctx, String serverDate) {

		if (BaseMethods.isNullOrEmptyString(serverDate)) {
			return null;
		} else {
			// The app format is inferred by BaseMethods from the server string itself; an empty
			// result means the string was not recognised, giving "".
			String AppFormat = BaseMethods.getAppDateFormat(ctx, serverDate);
			if (BaseMethods.isNullOrEmptyString(AppFormat))
				return "";
			Calendar instance = getCalanderInstance(serverDate);

			if (instance == null)
				return "";

			SimpleDateFormat formatter = new SimpleDateFormat(AppFormat);
			return formatter.format(instance.getTime());
		}

	}

	/**
	 * Returns null for empty input, for a format BaseMethods cannot infer, or on a parse failure;
	 * otherwise a Calendar at the parsed instant in the default time zone.
	 */
	public static Calendar getCalanderInstance(String dateInString) {
		if (BaseMethods.isNullOrEmptyString(dateInString)) {
			return null;
		} else {
			String format = BaseMethods.getDateFormat(dateInString);
			if (BaseMethods.isNullOrEmptyString(format))
				return null;
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			Date date = null;
			try {
				date = formatter.parse(dateInString);
			} catch (ParseException e) {
				e.getMessage();
				return null;
			}
			if (date != null) {
				Calendar instance = Calendar.getInstance();
				instance.setTime(date);
				return instance;
			} else
				return null;
		}

	}

	/**
	 * Parses with the app_date_format resource, or the day-less variant when ignoreDayFormate is
	 * true; with a day-less pattern SimpleDateFormat leaves the day at 1.
	 */
	public static Calendar getCalanderInstanceApp(Context ctx, String appDate, boolean ignoreDayFormate) {
		if (BaseMethods.isNullOrEmptyString(appDate)) {
			return null;
		} else {
			String dateInString = null;
			if (ignoreDayFormate != true) {
				dateInString = ctx.getString(R.string.app_date_format);
			} else {
				dateInString = ctx.getString(R.string.app_date_format_without_day);
			}

			if(BaseMethods.isNullOrEmptyString(dateInString))
				return null;
			
			SimpleDateFormat formatter = new SimpleDateFormat(dateInString);
			Date date = null;
			try {
				date = formatter.parse(appDate);
			} catch (ParseException e) {
				e.getMessage();
				return null;
			}
			if (date != null) {
				Calendar instance = Calendar.getInstance();
				instance.setTime(date);
				return instance;
			} else
				return null;
		}

	}

	/**
	 * Tablets get the calendar icon on the left and other devices on the right; it is re-applied
	 * after each focus, touch and successful pick.
	 */
	private void setCalenderIcon() {
		if (BaseMethods.isTablet(getContext()))
			setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.calander), null, null, null);
		else
			setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.calander), null);

		setCompoundDrawablePadding(5);

	}

	/**
	 * The dialog returns only year and month, so this day is reapplied; in this class only
	 * pickDate sets it, from today's date on first open.
	 */
	int dayOfMonth = 1;

	ExpiryDatePickerDialog.OnDateSetListener dateListener = new ExpiryDatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(final int year, final int month) {
			// When the subclass hook rejects the choice, the field takes focus and the error text
			// is set 700 ms later through a Handler instead of at once.
			if (!isValid(year, month, dayOfMonth)) {
				requestFocus();
				final Handler handler = new Handler();
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						setError(getContext().getString(getErrorMessage()));
					}
				};
				handler.postDelayed(runnable, 700);
			} else {
				// The day is set to 1 before year and month so a large current day cannot roll
				// into the next month; for example day 31 with the month set to April would
				// resolve to May 1.
				selectedCalendarInstance.set(Calendar.DAY_OF_MONTH, 1);
				selectedCalendarInstance.set(Calendar.YEAR, year);
				selectedCalendarInstance.set(Calendar.MONTH, month);
				// Clamps the kept day to the new month's length: with dayOfMonth 31 and February
				// in a non-leap year, getActualMaximum gives 28, so the day becomes 28.
				selectedCalendarInstance.set(Calendar.DAY_OF_MONTH,
						Math.min(dayOfMonth, selectedCalendarInstance.getActualMaximum(Calendar.DAY_OF_MONTH)));
				setDateText(selectedCalendarInstance);
				setCalenderIcon();
			}
		}
	};

	/**
	 * Subclass hook; the base version accepts every year and month.
	 */
	protected boolean isValid(int year, int month, int day) {
		return true;
	}

	/**
	 * String resource id shown by the dialog listener when isValid rejects a choice.
	 */
	protected int getErrorMessage() {
		return R.string.data_picker_default_error_message;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		if (focused && isEnable()) {
			if (!dialogAlreadyVisible) {
				hideKeyBoard();
				pickDate();
				setError(null);
				setCalenderIcon();
			}
		}
		// The flag is cleared on any focus change, so it suppresses at most one focus-triggered
		// dialog.
		if (dialogAlreadyVisible)
			dialogAlreadyVisible = !dialogAlreadyVisible;
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// ACTION_DOWN opens the picker and sets the flag so the focus gained from the same touch
		// does not open a second dialog; every other action only hides the keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN && isEnable()) {
			dialogAlreadyVisible = true;
			pickDate();
			setError(null);
			setCalenderIcon();
			dialogAlreadyVisible = true;
		} else {
			this.hideKeyBoard();
		}

		return super.onTouchEvent(event);
	}

	protected void pickDate() {
		// On the first open the Calendar is seeded with the current date and today's day of month
		// is captured for later picks.
		if (selectedCalendarInstance == null) {
			selectedCalendarInstance = Calendar.getInstance();
			dayOfMonth = selectedCalendarInstance.get(Calendar.DAY_OF_MONTH);
		}
		hideKeyBoard();

		// The dialog starts at the stored year and month, and its result comes back through
		// dateListener.
		AlertDialog dialog = new ExpiryDatePickerDialog(context, dateListener,
				selectedCalendarInstance.get(Calendar.YEAR), selectedCalendarInstance.get(Calendar.MONTH));

		dialog.setTitle(R.string.select_date);
		dialog.show();
	}

	private DatePickerDialog createDialogWithoutDateField(DatePickerDialog dialog) {
		return dialog;
	}

	/**
	 * Keeps a reference to the given Calendar rather than a copy and shows it with the date_format
	 * resource in the default locale.
	 */
	protected void setDateText(Calendar date) {
		selectedCalendarInstance = date;
		SimpleDateFormat formatter = new SimpleDateFormat(ctx.getString(R.string.date_format));
		setText(formatter.format(selectedCalendarInstance.getTime()));
	}

	/**
	 * Both checks report the same hint_expiry_empty_error text, so an empty field and an invalid
	 * date give the same message.
	 */
	@Override
	public BaseValidator getValidator() {

		String msg = getResources().getString(R.string.hint_expiry_empty_error);
		return new MultiValidator(
				BaseValidator.VALIDATION_RULE.ALL_TRUE)
				.add(new EmptyValidator(msg))
				.add(new DateValidator(R.string.hint_expiry_empty_error));

	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	/**
	 * Recovers the Calendar by parsing the shown text with date_format; if parsing fails it stays
	 * null and the next call tries again.
	 */
	public Calendar getSelectedCalendarInstance() {
		if (selectedCalendarInstance == null) {
			Calendar Cal = Calendar.getInstance();
			SimpleDateFormat dateFormat = new SimpleDateFormat(ctx.getString(R.string.date_format));
			try {
				Cal.setTime(dateFormat.parse(getText().toString()));
				selectedCalendarInstance = Cal;
			} catch (ParseException e) {
			}
		}
		return selectedCalendarInstance;
	}

	public void setSelectedCalendarInstance(Calendar selectedCalendarInstance) {
		this.selectedCalendarInstance = selectedCalendarInstance;
	}

	/**
	 * Unlike getSelectedCalendarInstance this does not parse the text, so it is null until a
	 * Calendar is stored.
	 */
	public Date getSelectedTime() {
		if (selectedCalendarInstance != null) {
			return selectedCalendarInstance.getTime();
		}
		return null;
	}

	/**
	 * For example, month 3 and day 5 give "03/05/" followed by the four-digit year; returns null
	 * when no Calendar can be found or parsed.
	 */
	public String getServerParamDate() {
		if (getSelectedCalendarInstance() != null) {
			SimpleDateFormat formatter = new SimpleDateFormat(SERVER_DATE_PARAM_FORMAT, Locale.US);
			return formatter.format(getSelectedCalendarInstance().getTime());
		}
		return null;
	}

	/**
	 * Returns "" only when the editable text is null; otherwise it returns the server date, which
	 * may itself be null.
	 */
	@Override
	public String toString() {
		String returnValue = "";
		if (this.getEditableText() == null)
			return returnValue;
		returnValue = getServerParamDate();
		return returnValue;
	}

	protected boolean hideDayField() {
		return hideDayField;
	}

	protected void hideDayField(boolean hide) {
		this.hideDayField = hide;
	}

	/**
	 * Does nothing when isIgnorable is false; otherwise it parses with the caller's pattern and
	 * ignores any exception, leaving the previous value in place.
	 */
	public void setDate(String date, String format, boolean isIgnorable) {

		if (isIgnorable) {
			try {
				SimpleDateFormat formatter = new SimpleDateFormat(format);
				Date date_ = formatter.parse(date);
				Calendar instance = Calendar.getInstance();
				instance.setTime(date_);
				setDateText(instance);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Same parsing as above without the flag; a bad pattern or date leaves the text and Calendar
	 * unchanged.
	 */
	public void setDate(String date, String format) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			Date date_ = formatter.parse(date);
			Calendar instance = Calendar.getInstance();
			instance.setTime(date_);
			setDateText(instance);
		} catch (Exception e) {
		}

	}

	/**
	 * Empty input clears both the text and the stored Calendar; anything else must match
	 * yyyy-MM-dd, and a parse failure changes nothing.
	 */
	public void setDate(String dateInStr) {
		try {
			if (BaseMethods.isNullOrEmptyString(dateInStr)) {
				this.setText("");
				this.selectedCalendarInstance = null;
			} else {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				Date date = formatter.parse(dateInStr);
				Calendar instance = Calendar.getInstance();
				instance.setTime(date);
				setDateText(instance);
			}

		} catch (Exception e) {
		}
	}

}
