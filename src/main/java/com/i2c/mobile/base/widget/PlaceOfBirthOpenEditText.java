/*
 * Free-text place-of-birth field that capitalizes words, only accepts the characters in the city
 * filter resource, and is valid once non-empty.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class PlaceOfBirthOpenEditText extends BaseEditText {

    public PlaceOfBirthOpenEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHintRes(R.string.hint_place_od_birth);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // Limits typed characters to those listed in city_text_filters.
        setDegits(getContext().getString(R.string.city_text_filters));
    }

    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.error_place_of_birth);
    }

    @Override
    public int getMaxLength() {
        // Caps input at 255 characters.
        return 255;
    }
}
