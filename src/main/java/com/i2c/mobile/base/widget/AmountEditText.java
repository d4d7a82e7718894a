/*
 * Single-line decimal amount field whose input passes through a decimal-digits filter, validated
 * as non-empty and then by the amount validator.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.filter.DecimalDigitsInputFilter;
import com.i2c.mobile.base.validation.Amountvalidator;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.MultiValidator;

/**
 * This class handles a edit text view to be used for amount in all modules
 * 
 * @see BaseEditText
 */
public class AmountEditText extends BaseEditText {

	public AmountEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setFilters replaces the whole filter array, so after this line the only filter left is
		// the decimal one, built with 9 and 2.
		setFilters(new InputFilter[] { new DecimalDigitsInputFilter(9, 2) });
		// A hint set in the layout is kept, and the default amount hint is used only when none was
		// given.
		if (TextUtils.isEmpty(getHint())) {
			setHintRes(R.string.hint_amount);
		}
		this.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		setMaxLines(1);
	}

	@Override
	public BaseValidator getValidator() {
		// Under ALL_TRUE both the empty check and Amountvalidator must pass for the amount to be
		// accepted.
		return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
				.add(new EmptyValidator(R.string.error_empty_amount))
				.add(new Amountvalidator(R.string.error_ivalid_amount));
	}

	@Override
	public int getMaxLength() {
		return 10;
	}

}
