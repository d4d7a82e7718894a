/*
 * Single-line text field for a foreign ID number, capped at 20 characters, whose validator wraps a
 * single EmptyValidator in an all-must-pass MultiValidator.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.MultiValidator;

public class ForeignIDEditText extends BaseEditText {

	public ForeignIDEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		setInputType(InputType.TYPE_CLASS_TEXT);
		setHint(R.string.car_id_number_hint);
		setLines(1);

	}

	@Override
	public BaseValidator getValidator() {
		return new MultiValidator(
				BaseValidator.VALIDATION_RULE.ALL_TRUE)
				.add(new EmptyValidator(R.string.error_fi));
	}


	@Override
	public int getMaxLength() {
		return 20;
	}

}
