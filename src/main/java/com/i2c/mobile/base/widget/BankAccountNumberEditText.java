/*
 * Numeric bank account number field whose maximum length comes from an integer resource while the
 * validator enforces 1 to 20 characters, plus the mismatch message used by the confirmation base
 * class.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;

/**
 * This class handles a edit text view to be used for account number in all
 * modules
 * 
 * @see BaseConformationEditText
 */
public class BankAccountNumberEditText extends BaseConformationEditText {

	public BankAccountNumberEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHintRes(R.string.hint_bank_account_number);
		// Number input only, and no digits filter is set in this constructor.
		setInputType(InputType.TYPE_CLASS_NUMBER);

	}

	@Override
	public int getMaxLength() {
		// Read from resources on each call. The validator's upper bound of 20 is written
		// separately, so changing this resource does not change the accepted length.
		return getResources().getInteger(R.integer.max_account_no_length);
	}

	@Override
	public BaseValidator getValidator() {
		// Empty text gets the empty error, and lengths outside 1 to 20 get the invalid error.
		return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
				.add(new EmptyValidator(R.string.error_empty_bank_account_number))
				.add(new LengthValidator(R.string.error_invalid_bank_account_no, 1, 20));
	}

	@Override
	protected int getMisMatchError() {
		return R.string.error_mismatch_bank_account_number;
	}
}
