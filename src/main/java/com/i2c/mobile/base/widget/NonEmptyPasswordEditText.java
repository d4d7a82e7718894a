/*
 * A masked password field built on BaseConformationEditText. It only requires a non-empty value,
 * allows up to 80 characters, and supplies the password-mismatch message that the base class can
 * use when comparing against a confirmation field. It reports itself as a password field through
 * isPasswordField.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.MultiValidator;

public class NonEmptyPasswordEditText extends BaseConformationEditText {
    
    public NonEmptyPasswordEditText(Context context, AttributeSet attrs) {
        
        super(context, attrs);
        setHintRes(R.string.car_password_hint);
        
        // The input type requests a password-style keyboard, and the transformation method masks
        // the characters that are shown.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        
        this.setCursorVisible(true);
    }
    
    @Override
    protected int getMisMatchError() {
        // Resource handed to the base class for its mismatch error.
        return R.string.password_mismatch;
    }
    
    @Override
    public BaseValidator getValidator() {
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                .add(new EmptyValidator(R.string.Car_password_empty));
    }
    
    @Override
    public int getMaxLength() {
        // Upper bound on the text length reported to the base class.
        return 80;
    }
    
    @Override
    protected boolean isPasswordField() {
        return true;
    }
}
