/*
 * A date field whose display and server patterns come from string resources, each in a with-day
 * and a without-day variant, chosen on every call by hideDayField(). Picked dates are rendered by
 * setDateText(Calendar) and sent through getServerParamDate. isValid checks a date against the
 * inherited minimum and maximum age, counted in completed years by getDiffYear.
 */
package com.i2c.mobile.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.MultiValidator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerWithMinMaxDateEditText extends DatePickerEditText {
	
	/**
	 * These defaults apply only when the constructor gets a null context; otherwise the resource
	 * patterns replace them.
	 */
	private String dateFormatWithoutDayDisplay = "MMMM,yyyy";
	private String dateFormatDayDisplay = "MMMM dd, yyyy";
	private String dateFormatWithoutDayServer = "MMyy";
	private String dateFormatServer = "MM/dd/yyyy";
	/**
	 * SERVER_DATE_PARAM_FORMAT
	 */
	public static String SERVER_DATE_PARAM_FORMAT = "MM/dd/yyyy";


	public DatePickerWithMinMaxDateEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context != null) {
			dateFormatServer = context.getString(R.string.server_date_format);
			dateFormatWithoutDayServer = context.getString(R.string.server_date_format_without_day);
			dateFormatDayDisplay = context.getString(R.string.app_date_format);
			dateFormatWithoutDayDisplay = context.getString(R.string.app_date_format_without_day);
		}

	}
	
	public int getAgeMaxLimit() {
		return ageMaxLimit;
	}
	
	public int getAgeMinLimit() {
		return ageMinLimit;
	}
	
	/**
	 * Counts completed years from dob to now: the plain year gap, less one when dob's month is
	 * later in the year than now, or the month matches and the day is later; e.g. a gap of 30 with
	 * the birthday still ahead this month gives 29.
	 */
	protected int getDiffYear(Calendar dob) {
		int age;

		Calendar cal = Calendar.getInstance();
		int year1 = cal.get(Calendar.YEAR);
		int year2 = dob.get(Calendar.YEAR);
		age = year1 - year2;
		int month1 = cal.get(Calendar.MONTH);
		int month2 = dob.get(Calendar.MONTH);
		if (month2 > month1) 
		{
			age--;
		}
		else if (month1 == month2) 
		{
			int day1 = cal.get(Calendar.DAY_OF_MONTH);
			int day2 = dob.get(Calendar.DAY_OF_MONTH);
			if (day2 > day1) 
			{
				age--;
			}
		}

		return age;

	}
	
	/**
	 * Formats the selected date with the server date format.
	 */
	@Override
	@SuppressLint("SimpleDateFormat")
	public String getServerParamDate() {
		
		// The no-day server pattern is used when the day field is hidden; Locale.US keeps month
		// text and digits independent of the device language.
		String format = SERVER_DATE_PARAM_FORMAT;
		if(hideDayField()){
			format = dateFormatWithoutDayServer;
		}else{
			format = dateFormatServer;
		}
		if(getSelectedCalendarInstance() != null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
			return dateFormat.format(getSelectedCalendarInstance().getTime());
		}
		return null;
		
	}
	
	
	@Override
	public BaseValidator getValidator() {
		
		// Only emptiness is validated here; the age bounds are checked in isValid.
		return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).
				add(new EmptyValidator(R.string.data_picker_default_error_message));
	}
	
	
	/**
	 * Hides or shows the day field.
	 */
	public void hideDayCalander(boolean hide) {
		hideDayField(hide);
	}	
	@Override
	protected boolean isValid(int year, int monthOfYear, int dayOfMonth) {
		
		Calendar selectedDate = Calendar.getInstance();
		Calendar dobLimitMax = Calendar.getInstance();
		
		// Bounds at or below 0 are skipped; with ageMinLimit 18 a date 17 full years back fails,
		// and with ageMaxLimit 60 a date 61 years back fails while exactly 60 passes.
		if(ageMinLimit > 0){
			selectedDate.set(year, monthOfYear, dayOfMonth);
			
			if(getDiffYear(selectedDate) < ageMinLimit)
				return false;
		}if(ageMaxLimit > 0){
			dobLimitMax.set(year, monthOfYear, dayOfMonth);
			int dateDiff = getDiffYear(dobLimitMax);
			if(dateDiff > ageMaxLimit){
				return false;
			}
		}
		
		return true;
	}

	public void setAgeMaxLimit(int ageMaxLimit) {
		this.ageMaxLimit = ageMaxLimit;
	}
	
	public void setAgeMinLimit(int ageMinLimit) {
		this.ageMinLimit = ageMinLimit;
	}
	@Override
	protected void setDateText(Calendar calendar) {
		
		String displayFormat = "";
		if(hideDayField()){
			displayFormat = dateFormatWithoutDayDisplay;
		}else{
			displayFormat = dateFormatDayDisplay;
		}

		SimpleDateFormat df = new SimpleDateFormat(displayFormat);
		setText(df.format(calendar.getTime()));

	}
	
	/**
	 * Only the with-day server pattern can be overridden; empty or null input keeps the current
	 * one.
	 */
	public void setFormat(String format) {
		if(!BaseMethods.isNullOrEmptyString(format))
			this.dateFormatServer = format;
	}
	
	/**
	 * Accepts text in any pattern BaseMethods.getDateFormat recognises and re-renders it in the
	 * display pattern. Null clears the text, an unrecognised pattern leaves the text as it was,
	 * and a parse failure clears it. The selected calendar is not updated.
	 */
	public void setDateText(String dateText) {

		if(BaseMethods.isNullOrEmptyString(dateText))
			setText("");

		Date date = null;
		Calendar cal = Calendar.getInstance();
		if(dateText != null) {

			String pattern = BaseMethods.getDateFormat(dateText);
			if(pattern==null)
				return;

			DateFormat dateFormat = new SimpleDateFormat(pattern);
			try {
				date = dateFormat.parse(dateText);
			} catch (ParseException e) {
				e.getMessage();
				setText("");
				return;
			}

			if (date != null) {
				cal.setTime(date);
			}

			setDateText(cal);

		} else setText("");	

	}

}
