package com.i2c.mobile.base.validation;

/**
 * This class is responsible for password validations
 */
public class PasswordValidator extends BaseValidator {

	/**
	 * constructor to make the object of password validator.
	 *
	 * @param message to give the error if the value is not correct as per properties.
	 */
	public PasswordValidator(String message) {
		super(message);
	}

	@Override
	public boolean isValid(String value) {
		// These flags stand for digit, lowercase, uppercase and ASCII symbol; all four are needed.
		int hasDigit = 0, hasLowercase = 0, hasUppercase = 0, hasSymbol = 0;
		// Text shorter than 7 leaves every flag 0, so it fails.
		if (value.length() >= 7) {
			for (int i = 0; i < value.length(); i++) {
				char c = value.charAt(i);
				if (c >= '0' && c <= '9') {
					hasDigit = 1;
				} else if (c >= 'a' && c <= 'z') {
					hasLowercase = 1;
				} else if (c >= 'A' && c <= 'Z') {
					hasUppercase = 1;
				} else if ((c >= '!' && c <= '/') || (c >= ':' && c <= '@') || (c >= '[' && c <= '`')
						|| (c >= '{' && c <= '~')) {
					hasSymbol = 1;
				}
				// A space fails at once, whatever else matched.
				if (c == ' ')
					return false;
			}
		}
		return hasDigit != 0 && hasLowercase != 0 && hasUppercase != 0 && hasSymbol != 0;
	}
}
