/*
 * Matches input against the source string of Android's Patterns.EMAIL_ADDRESS, handed to
 * RegexValidator.
 */
package com.i2c.mobile.base.validation;

import android.util.Patterns;

public class EmailValidator extends RegexValidator {


	public EmailValidator(String errorMessage) {

		super(errorMessage, Patterns.EMAIL_ADDRESS.toString());
	}


	public EmailValidator(int errorMessage) {
		super(errorMessage, Patterns.EMAIL_ADDRESS.toString());
	}

}
