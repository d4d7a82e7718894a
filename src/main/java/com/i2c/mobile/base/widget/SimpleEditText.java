/*
 * A multi-line text field that capitalizes sentences and rejects empty input with the empty-field
 * error.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class SimpleEditText extends BaseEditText {

    public SimpleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The sentence-capitalization flag is added to the existing input type rather than
        // replacing it.
        setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
    }

    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.error_empty_field);
    }

    @Override
    public boolean isMultiLine() {
        return true;
    }
}
