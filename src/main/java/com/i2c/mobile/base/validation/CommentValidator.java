/*
 * Accepts every comment; the resource id only feeds the base error reporting.
 */
package com.i2c.mobile.base.validation;

public class CommentValidator extends BaseValidator {

	public CommentValidator(int errorMessageResId) {
		super(errorMessageResId);
	}

	@Override
	public boolean isValid(String target) {

		return true;
	}

}
