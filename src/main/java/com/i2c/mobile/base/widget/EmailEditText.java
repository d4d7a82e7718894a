/*
 * Email input field: the constructor sets the hint, an email-address keyboard and a fixed text
 * colour, and getValidator builds an all-must-pass chain of an empty check followed by a regex
 * check. The mismatch error and the 254-character limit are supplied to the confirmation-capable
 * base class through overrides.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.util.BaseCache;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.MultiValidator;
import com.i2c.mobile.base.validation.RegexValidator;

public class EmailEditText extends BaseConformationEditText {

	/**
	 * Default pattern for the generic-regex branch; getValidator overwrites it with
	 * BaseCache.emailRegex whenever that is non-empty, and the replacement stays in this field for
	 * later calls.
	 */
	private String emailRegex = "(([A-Za-z0-9_\\-\\.])+\\@([A-Za-z0-9_\\-\\.])+\\.([A-Za-z]{2,5}))";

	public EmailEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHintRes(R.string.hint_email);
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		setTextColor(Color.parseColor("#376da7"));

	}

	@Override
	protected int getMisMatchError() {
		return R.string.Car_email_mismatch;
	}

	@Override
	public BaseValidator getValidator() {
		BaseValidator validator = null;
		if (!BaseMethods.isNullOrEmptyString(BaseCache.emailRegex))
			emailRegex = BaseCache.emailRegex;
		// A boolean resource chooses between the configurable pattern and the fixed pattern below,
		// whose local part also accepts punctuation and curly quotes; both require a 2 to 5 letter
		// ending after the last dot.
		if (getResources().getBoolean(R.bool.use_generic_regex_for_email)) {
			validator = new MultiValidator(
					BaseValidator.VALIDATION_RULE.ALL_TRUE)
					.add(new EmptyValidator(R.string.error_empty_email))
					.add(new RegexValidator(R.string.error_invalid_email,
							emailRegex));
		} else {
			validator = new MultiValidator(
					BaseValidator.VALIDATION_RULE.ALL_TRUE)
					.add(new EmptyValidator(R.string.error_empty_email))
					.add(new RegexValidator(R.string.error_invalid_email,"[A-Z0-9a-z~!#$%^&*()_\\-+'\"\u201c\u201d,.<:'\"]+@[A-Za-z0-9-.]+\\.[A-Za-z]{2,5}"));
		}

		return validator;
	}

	@Override
	public int getMaxLength() {
		return 254;
	}

}
