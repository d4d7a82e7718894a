/*
 * Defines a last-name field that keeps any hint given in its attributes or else sets a default
 * one. It capitalizes each word, limits characters to the name filter set, caps length at 60 and
 * reports an error when left empty.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

/**
 * LastNameEditText is a {@link BaseEditText} with {@link EmptyValidator}
 */
public class LastNameEditText extends BaseEditText {

    public LastNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A hint supplied by the layout attributes is kept.
        if (TextUtils.isEmpty(getHint()))
            setHintRes(R.string.hint_last_name);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        setDegits(context.getString(R.string.name_text_filters));
    }

    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.error_empty_last_name);
    }

    @Override
    public int getMaxLength() {
        return 60;
    }
}
