/*
 * The pattern allows only ASCII letters, digits, spaces, dots, slashes and hyphens.
 */
package com.i2c.mobile.base.validation;

public class AlphaNumericValidator extends RegexValidator {

	public AlphaNumericValidator(String errorMessage) {

		super(errorMessage, "[a-zA-Z0-9 \\./-]*");
	}
	public AlphaNumericValidator(int errorMessage) {
		super(errorMessage, "[a-zA-Z0-9 \\./-]*");

	}

}
