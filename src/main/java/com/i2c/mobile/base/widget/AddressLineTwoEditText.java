/*
 * Second address line field, set up like line one: capitalised words, the address filter, 60
 * characters, and an error only when empty.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class AddressLineTwoEditText extends BaseEditText {

	public AddressLineTwoEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHintRes(R.string.hint_address_line_two);
		this.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		setDegits(getContext().getString(R.string.user_text_filter_address));
	}

	@Override
	public BaseValidator getValidator() {
		// Validation only rejects empty text.
		return new EmptyValidator(R.string.error_address_line_two);
	}

	@Override
	public int getMaxLength() {
		return 60;
	}

}
