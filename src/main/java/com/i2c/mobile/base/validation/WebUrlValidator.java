package com.i2c.mobile.base.validation;

import android.webkit.URLUtil;

/**
 * This class is responsible for web url validations
 */
public class WebUrlValidator extends BaseValidator {

	/**
	 * Constructor to create new instance of this class
	 *
	 * @param message to give the error if the value is not correct as per properties.
	 */
	public WebUrlValidator(String message) {
		super(message);
	}

	/**
	 * constructor to making the object of the Validator
	 *
	 * @param messageResId to give the message if the value is incorrect
	 */
	public WebUrlValidator(int messageResId) {
		super(messageResId);
	}

	/**
	 * This method will be responsible for checking the filtering entered value
	 */
	public boolean isValid(String data) {
		return URLUtil.isValidUrl(data);
	}

}
