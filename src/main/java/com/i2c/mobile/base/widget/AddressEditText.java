/*
 * Free-text address field with word capitalisation, an address character filter and a 30-character
 * limit, and validation only that it is not empty.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class AddressEditText extends BaseEditText {

    public AddressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHintRes(R.string.hint_address);
        // Capitalises the first letter of each word typed.
        this.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        setDegits(getContext().getString(R.string.user_text_filter_address));
    }

    @Override
    public BaseValidator getValidator() {
        // Only emptiness is checked, so length is bounded only by getMaxLength.
        return new EmptyValidator(R.string.error_empty_address);
    }

    @Override
    public int getMaxLength() {
        return 30;
    }

}
