/*
 * Matches input against Android's Patterns.IP_ADDRESS, passed to RegexValidator as its source
 * string.
 */
package com.i2c.mobile.base.validation;

import android.util.Patterns;

public class IPValidator extends RegexValidator {

	public IPValidator(String errorMessage) {
		super(errorMessage, Patterns.IP_ADDRESS.toString());
	}

	public IPValidator(int errorMessage) {
		super(errorMessage, Patterns.IP_ADDRESS.toString());
	}

}
