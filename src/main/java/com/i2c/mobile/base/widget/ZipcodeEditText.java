/*
 * A numeric postal code input whose length limit and validation depend on the view's tag. Two tag
 * values, compared ignoring case, select a fixed length of 4; any other tag, or no tag, allows 5
 * to 10 characters. setMaxLength swaps in a single length filter, and toString returns the text
 * with hyphens removed.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;

public class ZipcodeEditText extends BaseEditText {

    InputFilter.LengthFilter filter;
    /**
     * Starts at 5, the same value the constructor passes to setHyphenAfterDigits.
     */
    int hyphenAfterDigits = 5;

    public ZipcodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setInputType(InputType.TYPE_CLASS_NUMBER);
        setHint(R.string.hint_zipcode);
        setMaxLength(10);
        setDegits(getResources().getString(R.string.digits_text_filter_digits_only));
        setHyphenAfterDigits(5);
    }

    @Override
    public int getMaxLength() {
        // A null tag falls to the 10-character branch. The value returned follows the tag rather
        // than whatever was last passed to setMaxLength, and it also overwrites the maxLength
        // field.
        if (getTag() != null && ("cps".equalsIgnoreCase(getTag().toString()) || "bendigo".equalsIgnoreCase(getTag().toString()))) {
            maxLength = 4;
        } else {
            maxLength = 10;
        }
        return maxLength;
    }

    @Override
    public BaseValidator getValidator() {

        // The two tag values allow exactly 4 characters; others allow 5 to 10, which leaves room
        // for a form such as five digits, a hyphen and four more.
        if (getTag() != null && ("cps".equalsIgnoreCase(getTag().toString()) || "bendigo".equalsIgnoreCase(getTag().toString()))) {
            return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(R.string.error_empty_zip))
                    .add(new LengthValidator(R.string.error_invalid_zip_cps, new int[]{4, 4}));
        } else {
            return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(R.string.error_empty_zip))
                    .add(new LengthValidator(R.string.error_invalid_zip, new int[]{5, 10}));


        }
    }

    @Override
    public void setMaxLength(int maxLength) {
        // Removing the previous filter first keeps exactly one length filter active, so repeated
        // calls do not stack limits.
        if (filter != null) {
            removeInputFilter(filter);
        }

        this.maxLength = maxLength;
        filter = new InputFilter.LengthFilter(maxLength);
        addInputFilter(filter);
    }

    @Override
    public String toString() {
        if (getEditableText() == null) {
            return "";
        }
        // For example, text "12345-6789" yields "123456789"; when there is no editable text the
        // result is an empty string.
        return getEditableText().toString().replace("-", "");
    }

}
