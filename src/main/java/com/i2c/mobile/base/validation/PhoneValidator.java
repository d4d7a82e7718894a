package com.i2c.mobile.base.validation;

import android.util.Patterns;

/**
 * This class is responsible for phone number validations
 */
public class PhoneValidator extends RegexValidator {

	/**
	 * Constructor to create a new instance of PhoneValidator
	 *
	 * @param message to give the error if the value is not correct as per properties.
	 */
	public PhoneValidator(String message) {
		// Only the platform pattern's source text is used; RegexValidator recompiles it
		// case-insensitive and matches the whole text.
		super(message, Patterns.PHONE.toString());
	}

	/**
	 * Constructor to create a new instance of PhoneValidator
	 *
	 * @param messageResId to give the error if the value is not correct as per properties.
	 */
	public PhoneValidator(int messageResId) {
		super(messageResId, Patterns.PHONE.toString());
	}

}
