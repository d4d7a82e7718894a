/*
 * Numeric edit text for a card reference number. Its validator requires non-empty input, then a
 * length check with bounds 12 and 40, and getMaxLength reports 40.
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

public class CardReferencNoEditText extends BaseEditText {
	public CardReferencNoEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setHintRes(R.string.cardRefNo_hint);
		setDegits((getResources().getString(R.string.cardNo_digits)));
	}

	@Override
	public BaseValidator getValidator() {
		return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
				.add(new EmptyValidator(R.string.error_empty_cardRefno)).add(
						new LengthValidator(R.string.invalid_cardrefno, 12,
								40));
	}

	/**
	 * Dashes are removed before trimming: for example, " 1234-5678 " becomes "12345678".
	 */
	@Override
	public String toString() {
		if (getEditableText() == null)
			return "";
		else {
			String value = getEditableText().toString();
			value = value.replace("-", "");
			return value.trim();
		}
	}

	@Override
	public int getMaxLength() {
		return 40;
	}

}
