package com.i2c.mobile.base.validation;

import android.text.TextUtils;
import android.widget.EditText;

import com.i2c.mobile.base.widget.CreditCardEditText;

/**
 * this class is responsible for matching and comparing the values of the components
 */
public class ValueMatchValidator extends BaseValidator {

	/**
	 * This property holds the confirmation of the view
	 */
	private final EditText confirmEdt;

	/**
	 * This is the constructor to make object of ValueMatchValidator
	 *
	 * @param messageResId to inherent the BaseValidator constructor
	 */
	public ValueMatchValidator(EditText confirmEdt, int messageResId) {
		super(messageResId);
		this.confirmEdt = confirmEdt;
	}

	/**
	 * @param message message
	 */
	public ValueMatchValidator(EditText confirmEdt, String message) {
		super(message);
		this.confirmEdt = confirmEdt;
	}

	/**
	 * This method is responsible for checking weather values of both components
	 * inserted by the user is same or not according to validations.
	 */
	@Override
	public boolean isValid(String data) {

		if (confirmEdt instanceof CreditCardEditText) {
			return TextUtils.equals(data, confirmEdt.toString());
		}

		// Null editable text never matches, even when data is null.
		if (confirmEdt.getEditableText() != null) {
			return TextUtils.equals(data, confirmEdt.getEditableText().toString());
		}

		return false;
	}

}
