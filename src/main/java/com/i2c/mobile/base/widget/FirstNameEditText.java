/*
 * First name field that capitalises words, restricts characters to the shared name filter, keeps
 * the cursor visible, caps length at 60 and requires a non-empty value.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class FirstNameEditText extends BaseEditText {


    public FirstNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default first-name hint is used only when the layout did not already set one.
        if (TextUtils.isEmpty(this.getHint()))
            this.setHintRes(R.string.hint_first_name);
        this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        setDegits(context.getString(R.string.name_text_filters));
        setCursorVisible(true);
    }

    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.error_empty_first_name);
    }

    @Override
    public int getMaxLength() {
        return 60;
    }


}
