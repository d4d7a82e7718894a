/*
 * Text field for embossing input whose only rule is non-emptiness, reported with the generic
 * empty-field error; it sets a hint but keeps the default input type and length.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class EmbossingEditText extends BaseEditText {

	public EmbossingEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHint(R.string.embossing_hint);
	}

	@Override
	public BaseValidator getValidator() {
		return new EmptyValidator(R.string.error_empty_field);
	}

}
