package com.i2c.mobile.base.validation;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.base.widget.BaseEditText;

/**
 * This class is responsible for simple edit text
 * that doesn't belong to any category.
 */

public class SimpleEditText extends BaseEditText {

	public SimpleEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public BaseValidator getValidator() {
		// A new EmptyValidator is built on each call.
		return new EmptyValidator("Field must not be empty");
	}
}
