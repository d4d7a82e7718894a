/*
 * Generic name field with word capitalisation, the shared name character filter and a visible
 * cursor; validation only checks that the text is non-empty.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class EnterNameEditText extends BaseEditText {

    public EnterNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The hint resource is a fallback used only when no hint came from the layout attributes.
        if (TextUtils.isEmpty(this.getHint()))
            this.setHintRes(R.string.hint_name);
        this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        setDegits(context.getString(R.string.name_text_filters));
        setCursorVisible(true);
    }

    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.error_empty_name);
    }

}
