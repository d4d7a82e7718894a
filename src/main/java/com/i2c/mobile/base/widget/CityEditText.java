/*
 * Configures a text field for city names: word-capitalized text, limited to the characters in the
 * city filter resource and to 40 characters, and rejected when left empty.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class CityEditText extends BaseEditText {
    public CityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHintRes(R.string.hint_city);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        setDegits(getContext().getString(R.string.city_text_filters));
    }

    @Override
    public BaseValidator getValidator() {
        // Each call returns a new validator that flags empty input with the empty-city message.
        return new EmptyValidator(R.string.error_empty_city);
    }

    @Override
    public int getMaxLength() {
        return 40;
    }

}
