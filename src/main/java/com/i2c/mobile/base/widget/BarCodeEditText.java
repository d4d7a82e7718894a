package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.MultiValidator;

/**
 * This class handles a edit text view to be used for product bar codes
 * 
 * @see BaseEditText
 */
public class BarCodeEditText extends BaseEditText {

	/**
	 * Bar code field with a length filter, a whole number input type and a single line.
	 */
	public BarCodeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setFilters replaces the whole filter array, so only this length filter stays on the
		// field after this call.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(getMaxLength()) });
		// A hint given in the layout is kept; the default hint is used only when none is set.
		if (TextUtils.isEmpty(getHint())) {
			setHintRes(R.string.hint_product_bar_code);
		}
		this.setInputType(InputType.TYPE_CLASS_NUMBER);
		setMaxLines(1);
	}

	@Override
	public BaseValidator getValidator() {
		// Non-empty is checked, with the bar code error resource.
		return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
				.add(new EmptyValidator(R.string.error_empty_product_bar_code));
	}

	@Override
	public int getMaxLength() {
		return 13;
	}

}
