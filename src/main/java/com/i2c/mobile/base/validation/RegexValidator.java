package com.i2c.mobile.base.validation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * THis validator class is responsible for all the matching validations.
 */
public class RegexValidator extends BaseValidator {

	/**
	 * This property holds the regex
	 */
	private String regex;

	/**
	 * Constructor to create a validator with custom message. It takes the
	 * message and regex for validation.
	 *
	 * @param messageResId message res id
	 * @param regex        regex for validation.
	 */
	public RegexValidator(int messageResId, String regex) {
		super(messageResId);
		// Null is rejected here, but a malformed regex only shows up in isValid as false.
		if (regex == null) {
			throw new IllegalArgumentException("Regex must not be null");
		}

		this.regex = regex;
	}

	/**
	 * @param message message
	 * @param regex   regex
	 */
	public RegexValidator(String message, String regex) {
		super(message);
		if (regex == null) {
			throw new IllegalArgumentException("Regex must not be null");
		}

		this.regex = regex;
	}

	public boolean isValid(String text) {
		try {
			// The pattern is compiled on every call, and matches() requires the whole text to
			// match. Any exception, such as a bad pattern or null text, gives false.
			Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(text);
			return matcher.matches();
		} catch (Exception e) {
			return false;
		}
	}

}
