/*
 * Sets up a single-line text field for a secret answer, up to 60 characters and limited to the
 * characters in a string resource. The only check is that it is non-empty.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class SecretAnswerEditText extends BaseEditText {

	public SecretAnswerEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHintRes(R.string.car_secret_answer_hint);
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		setDegits(getContext().getString(R.string.comments_text_filter));
	}

	@Override
	public BaseValidator getValidator() {
		return new EmptyValidator(R.string.Car_sec_question_empty);
	}

	@Override
	public int getMaxLength() {
		return 60;
	}

	@Override
	public boolean isMultiLine() {
		return false;
	}
}
