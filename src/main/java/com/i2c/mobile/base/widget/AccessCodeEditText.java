/*
 * Single-line phone-keypad field for a car access code whose required length depends on the app_id
 * string resource: six digits when app_id equals either of the two ids tested, ignoring case, and
 * four otherwise. getMaxLength and getValidator repeat the same app_id test, so a change to the
 * ids or lengths must be made in both.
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

public class AccessCodeEditText extends BaseEditText {

	public AccessCodeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHintRes(R.string.hint_address);
		this.setInputType(InputType.TYPE_CLASS_PHONE);
		setDegits(getContext().getString(
				R.string.digits_text_filter_digits_only));
		// This runs after setHintRes, so it is the last hint set by the constructor.
		setHint(R.string.car_access_code_hint);
		setLines(1);
	}

	@Override
	public int getMaxLength() {
		// When context is null the test fails and the four-digit branch is taken.
		if (context != null
				&& ("australiaPost".equalsIgnoreCase(context.getResources()
						.getString(R.string.app_id))
				|| "ausPost".equalsIgnoreCase(context.getResources().getString(
						R.string.app_id)))) {
			return 6;

		} else {
			return 4;
		}
	}

	@Override
	public BaseValidator getValidator() {
		if (context != null
				&& ("australiaPost".equalsIgnoreCase(context.getResources()
						.getString(R.string.app_id))
				|| "ausPost".equalsIgnoreCase(context.getResources().getString(
						R.string.app_id)))) {
			// ALL_TRUE requires both checks to pass: non-empty, and a length of exactly 6, so 5 or
			// 7 digits gets the access code error.
			return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
					.add(new EmptyValidator(R.string.Car_access_code_empty))
					.add(new LengthValidator(R.string.Car_access_code_error, 6,
							6));

		} else {
			return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
					.add(new EmptyValidator(R.string.Car_access_code_empty))
					.add(new LengthValidator(R.string.Car_access_code_error, 4,
							4));
		}
	}

}
