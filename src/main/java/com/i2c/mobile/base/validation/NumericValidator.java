package com.i2c.mobile.base.validation;

import android.text.TextUtils;

/**
 * This class is responsible for the all the numbers validations
 *
 */
public class NumericValidator extends BaseValidator {
	/**
	 * Constructor to make the object of the Validator
	 *
	 * @param messageResId to inherent the BaseValidator constructor
	 */
	public NumericValidator(int messageResId) {
		super(messageResId);
	}

	/**
	 * This method determines flow weather entered value is valid or not.
	 */
	public boolean isValid(String data) {
		// Empty text passes, while signs, spaces and decimal points fail.
		return TextUtils.isDigitsOnly(data);
	}
}
