/*
 * Passes when the checked text equals the paired field's current text, read on each call, so empty
 * matches empty.
 */
package com.i2c.mobile.base.validation;

import android.text.TextUtils;
import android.widget.EditText;

public class ConfirmPasswordValidator extends BaseValidator {

	private final EditText confirmPassEdt;

	public ConfirmPasswordValidator(EditText confirmPassEdt, String errorMessage) {
		super(errorMessage);
		this.confirmPassEdt = confirmPassEdt;
	}

	@Override
	public boolean isValid(String password) {
		return TextUtils.equals(password, confirmPassEdt
				.getText().toString());
	}

}
