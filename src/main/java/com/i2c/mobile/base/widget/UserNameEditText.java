/*
 * Single-line text field for a user ID. The maximum length comes from a cached setting, and
 * validation requires a non-empty value of at least 4 characters. A default hint is set only when
 * the layout supplies none.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.util.BaseCache;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;

public class UserNameEditText extends BaseEditText {
    public UserNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setInputType(InputType.TYPE_CLASS_TEXT);
        setMaxLines(1);
        if (TextUtils.isEmpty(getHint()))
            setHint(R.string.forgot_password_user_id_hint);
    }

    @Override
    public int getMaxLength() {
        // Parsed on every call; a null or non-numeric BaseCache.chUserIdLength makes
        // Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(BaseCache.chUserIdLength);
    }

    @Override
    public BaseValidator getValidator() {
        // ALL_TRUE runs both checks: emptiness first with its own message, then a minimum of 4
        // characters.
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                .add(new EmptyValidator(R.string.user_id_empty))
                .add(new LengthValidator(R.string.Car_ui_error, 4, -1));
    }
}
