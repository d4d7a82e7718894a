/*
 * Free-text field for a state name: it capitalises sentences, limits characters to the
 * `user_text_filter_new` set, caps length at 60 and rejects empty input.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class StateEditText extends BaseEditText {

	public StateEditText(Context context, AttributeSet attributes) {
		super(context, attributes);
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		setDegits(getContext().getString(R.string.user_text_filter_new));
		setHintRes(R.string.hint_state_open);
	}

	@Override
	public BaseValidator getValidator() {
		return new EmptyValidator(R.string.error_empty_state_open);
	}

	@Override
	public int getMaxLength() {
		// At most 60 characters.
		return 60;
	}
}
