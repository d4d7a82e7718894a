/*
 * Narrows the full SSN field to the last four digits. It keeps the same input setup and mismatch
 * message, uses an empty hyphen pattern and requires exactly 4 characters.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;

public class SSNLastFourDigitsEditText extends SSNFullEditText {

	public SSNLastFourDigitsEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHint(R.string.car_social_security_code4_hint);
		setLines(1);
		// The empty pattern replaces the {3, 2} pattern set by the superclass constructor, which
		// runs first.
		setHyphenPattern(new int[] { });
	}

	@Override
	public BaseValidator getValidator() {
		return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(R.string.Car_ssn4_empty)).add(
				new LengthValidator(R.string.Car_ssn_error, 4, 4));
	}

	@Override
	public int getMaxLength() {
		return 4;
	}

}
