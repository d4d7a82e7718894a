/*
 * Uses the same character set as the alphanumeric pattern, minus digits.
 */
package com.i2c.mobile.base.validation;

public class AlphaValidator extends RegexValidator {

	public AlphaValidator(String errorMessage) {
		super(errorMessage, "[a-zA-Z \\./-]*");
	}
	public AlphaValidator(int errorMessage) {
		super(errorMessage, "[a-zA-Z \\./-]*");
	}

}
