/*
 * Accepts any non-null, non-empty text; the content is never parsed as a date.
 */
package com.i2c.mobile.base.validation;

import android.text.TextUtils;

public class DateValidator extends BaseValidator {

	public DateValidator(String errorMessage) {
		super(errorMessage);
	}

	public DateValidator(int errorMessageResId) {
		super(errorMessageResId);
	}


	@Override
	public boolean isValid(String target) {
		return !TextUtils.isEmpty(target);

	}

}
