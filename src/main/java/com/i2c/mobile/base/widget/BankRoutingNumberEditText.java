/*
 * Numeric routing number field that must hold exactly nine characters from the routing digits
 * resource, plus the mismatch message used by the confirmation base class.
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

public class BankRoutingNumberEditText extends BaseConformationEditText {

	public BankRoutingNumberEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHintRes(R.string.bank_routing_no);
		setInputType(InputType.TYPE_CLASS_NUMBER);
		// Uses the setDegits overload that takes a resource id, not a string.
		setDegits(R.string.tr_routing_no_digits);

	}

	@Override
	public BaseValidator getValidator() {
		// Min and max are both 9, so only a nine-character value passes. Eight gets the invalid
		// error.
		return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
				.add(new EmptyValidator(R.string.error_empty_routing_number))
				.add(new LengthValidator(R.string.error_invalid_routing_no, 9, 9));
	}

	@Override
	public int getMaxLength() {
		// Matches the exact length the validator demands.
		return 9;
	}

	@Override
	protected int getMisMatchError() {
		// Resource id returned to the parent for its mismatch case.
		return R.string.error_mismatch_routing_number;
	}
}
