/*
 * An edit text that must match another field. setConfirmEditText builds a ValueMatchValidator
 * against that field with the mismatch error from the subclass, and validate adds this check to
 * the base validation.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.ValueMatchValidator;

public abstract class BaseConformationEditText extends BaseEditText {

	protected abstract int getMisMatchError();

	private BaseValidator valueMatchValidator;

	public BaseConformationEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public BaseValidator getValueMatchValidator() {
		return valueMatchValidator;
	}

	public BaseConformationEditText setConfirmEditText(BaseEditText editText) {
		valueMatchValidator = new ValueMatchValidator(editText, getMisMatchError());
		return this;
	}

	public void setValueMatchValidator(BaseValidator valueMatchValidator) {
		this.valueMatchValidator = valueMatchValidator;
	}

	/**
	 * Without a match validator, only the base check runs. With one, && runs the match check only
	 * after the base validation passes.
	 */
	@Override
	public boolean validate() {
		if (valueMatchValidator == null) {
			return super.validate();
		} else
			return super.validate() && valueMatchValidator.validate(this, true);
	}
}
