/*
 * Masked password input that validates only that the value is not empty. Its length cap comes from
 * BaseCache.chUserPwdLength when set, otherwise 80 characters.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.util.BaseCache;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.MultiValidator;

public class PasswordNotEmptyEditText extends BaseConformationEditText {


    public PasswordNotEmptyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHintRes(R.string.car_password_hint);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        setCursorVisible(true);
    }

    @Override
    public int getMaxLength() {
        // There is no try/catch here, so a non-numeric chUserPwdLength makes parseInt throw
        // NumberFormatException to the caller.
        if (!BaseMethods.isNullOrEmptyString(BaseCache.chUserPwdLength))
            return Integer.parseInt(BaseCache.chUserPwdLength);
        else
            return 80;
    }

    @Override
    public BaseValidator getValidator() {
        // Only an EmptyValidator is added, so any non-empty text passes, whatever its length
        // within the cap or its mix of characters.
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(R.string.Car_password_empty));
    }

    @Override
    protected boolean isPasswordField() {
        return true;
    }

    @Override
    protected int getMisMatchError() {
        return R.string.password_mismatch;
    }
}
