/*
 * Formats a social security number entry as hyphenated 3-2-4 digit groups and validates it as
 * exactly 11 characters. It can show the value masked to its last four characters, and toString
 * reports the bare digits. Pairing with a confirmation field comes from BaseConformationEditText;
 * this class only chooses the mismatch message.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.TextView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;

public class SSNFullEditText extends BaseConformationEditText {
	private boolean	isMasked	= false;

	public SSNFullEditText(Context context, AttributeSet attrs) {

		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_PHONE);
		setDegits(getContext().getString(R.string.digits_text_filter_digits_only));
		setHint(R.string.car_social_security_code_hint);
		setMaxHyphen(2);
		// Groups of 3 and 2 digits with two hyphens give 3 + 2 + 4 digits plus 2 hyphens, which is
		// 11 characters: the value of getMaxLength and of both length bounds.
		setHyphenPattern(new int[] { 3, 2 });
		setLines(1);
		setFocusableInTouchMode(true);
	}

	@Override
	protected int getMisMatchError() {
		// A tag of nec, in any letter case, selects the card-number mismatch message; any other
		// tag, or no tag, gives the SSN message.
		if (getTag() != null && "nec".equalsIgnoreCase(getTag().toString()))
		{
			return R.string.spr_card_number_mismatch;
		} else
		{
			return R.string.Car_ssn_mismatch;
		}
	}

	@Override
	public BaseValidator getValidator() {
		return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(R.string.Car_ssn_empty)).add(
				new LengthValidator(R.string.Car_ssn_error, 11, 11));
	}

	@Override
	public int getMaxLength() {
		return 11;
	}

	public boolean isMasked() {
		return isMasked;
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		// Masked text keeps only the last four characters behind a star. For example, 123-45-6789
		// becomes *6789, and a 2-character value becomes *12. The parent's hyphen settings are
		// cleared first. isMasked is read on each call, so showMaskSSN must run before setText to
		// take effect.
		if (isMasked) {
			super.setHyphenPattern(null);
			super.setHyphenAfterDigits(0);
			super.setText("*" + text.toString().substring(Math.max(0, text.length() - 4)), type);

		}
		else {
			super.setText(text, type);
		}
	}

	public void showMaskSSN(boolean ismasked) {
		this.isMasked = ismasked;
	}

	@Override
	public String toString() {
		// Hyphens are removed, so 123-45-6789 yields 123456789. A null editable gives an empty
		// string.
		if (getEditableText() == null) {
			return "";
		} else {
			return getEditableText().toString().replace("-", "");
		}
	}
}
