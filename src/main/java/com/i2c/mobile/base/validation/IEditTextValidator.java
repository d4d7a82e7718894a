/*
 * A contract for an edit field that validates itself and reports whether empty text is allowed;
 * ValidationType names the kinds of check.
 */
package com.i2c.mobile.base.validation;

public interface IEditTextValidator {
	enum ValidationType {
		VALIDATE_WEBURL, VALIDATE_NOCHECK, VALIDATE_PERSONNAME, VALIDATE_PERSONFULLNAME,
		VALIDATE_DATE, VALIDATE_IPADDRESS, VALIDATE_PHONE, VALIDATE_CREDITCARD,
		VALIDATE_EMAIL, VALIDATE_ALPHANUMERIC, VALIDATE_ALPHA, VALIDATE_REGEXP,
		VALIDATE_NUMERIC
	}

	boolean isEmptyTextAllowed();

	boolean validate();
}
