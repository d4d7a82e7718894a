/*
 * A nickname field for bank entries. It allows only the characters in the nickname_text_filters
 * resource, and validation requires a non-empty value whose length meets the LengthValidator
 * bounds of 4 and 20. Its hint falls back to the default nickname hint only when none was set
 * already.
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

public class NickNameBankEditText extends BaseEditText {
    
    public NickNameBankEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Keeps any hint already set from the layout attributes and uses the default only when the
        // hint is empty.
        if (TextUtils.isEmpty(getHint())) {
            setHintRes(R.string.hint_nick_name);
        }
        
        setInputType(InputType.TYPE_CLASS_TEXT);
        setDegits(getContext().getString(R.string.nickname_text_filters));
    }
    
    @Override
    public BaseValidator getValidator() {
        // Both validators are combined under the ALL_TRUE rule. The empty check carries its own
        // message, separate from the length error.
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                .add(new EmptyValidator(R.string.error_empty_nick_name))
                .add(new LengthValidator(R.string.error_invalid_nick_name, 4, 20));
    }
    
    @Override
    public int getMaxLength() {
        // Matches the upper length bound of 20 used by the validator.
        return 20;
    }
}
