/*
 * A general nickname field that accepts only the characters in the nickname_text_filter resource.
 * Validation requires a non-empty value whose length meets the LengthValidator bounds of 4 and 20,
 * and the maximum length is 20. A hint already set in the layout is kept.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;

public class NickNameEditText extends BaseEditText {
    
    public NickNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // The default nickname hint applies only when the layout left the hint empty.
        if (TextUtils.isEmpty(getHint())) {
            setHintRes(R.string.hint_nick_name);
        }
        
        setInputType(InputType.TYPE_CLASS_TEXT);
        setDegits(getContext().getString(R.string.nickname_text_filter));
    }
    
    @Override
    public BaseValidator getValidator() {
        // ALL_TRUE joins the emptiness check and the 4-to-20 length check, and each check has its
        // own error message.
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                .add(new EmptyValidator(R.string.error_empty_nick_name))
                .add(new LengthValidator(R.string.error_invalid_nick_name, 4, 20));
    }
    
    @Override
    public int getMaxLength() {
        // Kept equal to the validator's upper bound of 20.
        return 20;
    }
}
