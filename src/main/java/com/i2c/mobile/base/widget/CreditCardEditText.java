/*
 * A numeric card-number field that puts a hyphen after every four digits and drops the grouping
 * when the text is masked with "*". It validates that the number is not empty and is 12 to 19
 * long, and toString returns the text without hyphens.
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

public class CreditCardEditText extends BaseConformationEditText{
	public CreditCardEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setHintRes( R.string.cardNo_hint );
		setDegits(getResources().getString(R.string.cardNo_digits));
		setHyphenAfterDigits( 4 );

	}

	@Override
	public int getMaxLength() {
		// 19 digits in groups of four need 4 hyphens, giving 23.
		return 23;
	}
	
	@Override
	public BaseValidator getValidator() {
		return new MultiValidator( BaseValidator.VALIDATION_RULE.ALL_TRUE )
		.add( new EmptyValidator( R.string.error_empty_cardno ) )
		.add( new LengthValidator( R.string.invalid_cardno, 12, 19 ) );
	}

	@Override
	public boolean isHyphensAllowed(CharSequence s) {
		// A five-character masked value gets no hyphen.
		if( s.toString().length()==5 && s.toString().contains("*"))
			return false;
		else
			return true;
	}
	
	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		// The grouping is set before calling super, so the base formatting sees the new setting
		// for this change.
		if( text != null && text.toString().contains("*"))
			setHyphenAfterDigits( 0 );
		else 
			setHyphenAfterDigits( 4 );
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}

	@Override
	protected int getMisMatchError() {
		return R.string.error_mismatch_card_number;
	}
	
	@Override
	public String toString() {
		// Strips the hyphens, e.g. "4111-1111" becomes "41111111".
		if( getEditableText() == null )
			return "";
		else
			return getEditableText().toString().replace("-", "" );
	}

	
}
