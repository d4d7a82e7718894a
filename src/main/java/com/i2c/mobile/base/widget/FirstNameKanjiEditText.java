/*
 * Kanji first name field: hint fallback, word capitalisation, visible cursor, 60-character cap and
 * a non-empty check; unlike the plain first-name field it sets no character filter, so any script
 * can be typed.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class FirstNameKanjiEditText extends BaseEditText {

    public FirstNameKanjiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.isEmpty(this.getHint()))
            this.setHintRes(R.string.hint_first_name_kanji);
        this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        setCursorVisible(true);
    }

    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.error_empty_first_name_kanji);
    }

    @Override
    public int getMaxLength() {
        return 60;
    }


}
