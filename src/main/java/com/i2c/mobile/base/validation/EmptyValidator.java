/*
 * Fails only for null or empty text; whitespace such as " " counts as filled.
 */
package com.i2c.mobile.base.validation;

import android.text.TextUtils;

public class EmptyValidator extends BaseValidator {

	public EmptyValidator(String errorMessage) {
		super(errorMessage);
	}

	public EmptyValidator(int errorMessageResId) {
		super(errorMessageResId);
	}

	@Override
	public boolean isValid(String target) {
		return !TextUtils.isEmpty(target);
	}

}
