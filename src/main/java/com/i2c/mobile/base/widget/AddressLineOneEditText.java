/*
 * First address line field with word capitalisation, the shared address character filter and a
 * 60-character limit, and validation only that it is not empty.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class AddressLineOneEditText extends BaseEditText {

    public AddressLineOneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHintRes(R.string.hint_address_line_one);
        this.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        setDegits(getContext().getString(R.string.user_text_filter_address));
    }

    @Override
    public BaseValidator getValidator() {
        // No length rule here, and the line-one error resource is shown when the field is empty.
        return new EmptyValidator(R.string.error_address_line_one);
    }

    @Override
    public int getMaxLength() {
        return 60;
    }

}
