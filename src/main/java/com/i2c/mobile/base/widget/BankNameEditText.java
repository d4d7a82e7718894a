/*
 * Single-line text field for the bank account name, using the comments character filter, accepting
 * 4 to 20 characters, and keeping any hint set in the layout.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;

/**
 * This class handles a edit text view to be used for account name in all
 * modules
 * 
 * @see BaseEditText
 */
public class BankNameEditText extends BaseEditText {

	public BankNameEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The default hint is applied only when the layout gave none.
		if (TextUtils.isEmpty(getHint())) {
			setHintRes(R.string.enter_account_name);
		}
		this.setInputType(InputType.TYPE_CLASS_TEXT);
		// Reuses the character set of the comments filter for allowed characters.
		setDegits(getContext().getString(R.string.comments_text_filter));
	}

	@Override
	public BaseValidator getValidator() {
		// Both checks must pass: a blank name gets the empty error, and a three-character name
		// such as "ABC" gets the invalid error.
		return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
				.add(new EmptyValidator(R.string.error_empty_bank_name))
				.add(new LengthValidator(R.string.error_invalid_bank_name, 4, 20));
	}

	@Override
	public int getMaxLength() {
		// Equals the validator's upper bound of 20.
		return 20;
	}

}
