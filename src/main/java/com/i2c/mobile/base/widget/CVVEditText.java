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
 * Numeric CVV field limited to four characters.
 */
public class CVVEditText extends BaseEditText {

	public CVVEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setHintRes(R.string.hint_cvv);
		setDegits(getResources().getString(R.string.numeric_text_filer));
		setHyphenAfterDigits(4);
	}


	@Override
	public BaseValidator getValidator() {
		// Both validators must pass: the field must be non-empty, and the length validator
		// accepts 3 to 4 characters.
		return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
		.add(new EmptyValidator(R.string.error_cvv))
		.add(new LengthValidator(
				R.string.invalid_cvv, 3, 4));
	}

	@Override
	public int getMaxLength() {
		// Kept equal to the validator's upper length bound.
		return 4;
	}

}
