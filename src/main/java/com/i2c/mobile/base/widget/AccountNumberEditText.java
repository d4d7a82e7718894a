/*
 * Account number field with an account-number character filter, a 40-character limit, and the
 * mismatch message that the confirmation base class uses.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;

public class AccountNumberEditText extends BaseConformationEditText {

	public AccountNumberEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHintRes(R.string.hint_account_number);
		setDegits(context.getString(R.string.account_number_text_filters));

	}

	@Override
	public BaseValidator getValidator() {
		// The text must be non-empty and between 1 and 40 characters, and the upper bound equals
		// getMaxLength.
		return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
				.add(new EmptyValidator(R.string.error_empty_account_number))
				.add(new LengthValidator(R.string.error_invalid_account_no, 1, 40));
	}

	@Override
	public int getMaxLength() {
		return 40;
	}

	/**
	 * Resource id handed to the parent for its mismatch case.
	 */
	@Override
	protected int getMisMatchError() {
		return R.string.error_mismatch_account_number;
	}

}
