package com.i2c.mobile.base.validation;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class GenericDateValidator extends BaseValidator {

	private String startDate;
	private String endDate;
	private String format;

	public GenericDateValidator(String errorMessage, String startDate, String endDate, String format) {
		super(errorMessage);
		this.startDate = startDate;
		this.endDate = endDate;
		this.format = format;
	}


	public GenericDateValidator(int errorMessage) {
		super(errorMessage);

	}

	/**
	 * "M" gives Calendar.MONTH, which counts from 0 (January is 0), "D" the day of month, and "Y"
	 * the year. Any other key, a null argument, a missing pattern or an unparsable date gives 0.
	 */
	public int getMonthDateOrYear(String date,String paramToGet) {
		int paramValue = 0;
		if(date != null && paramToGet != null){
			Calendar calendar = parseDate(date);

			if(calendar != null){
				switch(paramToGet){
				case "M" : 
					paramValue = calendar.get(Calendar.MONTH);
					break;
				case "D" :
					paramValue =  calendar.get(Calendar.DAY_OF_MONTH);
					break;
				case "Y" :                
					paramValue =  calendar.get(Calendar.YEAR);
					break;
				default : break;
				} 
			}
		}

		return paramValue;
	}

	@Override
	public boolean isValid(String target) {
		// Only checks that the text is non-empty; startDate and endDate play no part here.
		return !TextUtils.isEmpty(target);
	}

	public Calendar parseDate(String dueDate){

		// Parses with the stored pattern. Locale.ENGLISH lets English month names parse on any
		// device locale.
		Calendar calendar = Calendar.getInstance();
		try {
			SimpleDateFormat SDF = new SimpleDateFormat(format,Locale.ENGLISH);
			calendar.setTime(SDF.parse(dueDate));
		} catch (Exception e) {
			// A missing pattern or a parse failure returns null rather than today's date.
			return null;
		}

		return calendar;
	}

}
