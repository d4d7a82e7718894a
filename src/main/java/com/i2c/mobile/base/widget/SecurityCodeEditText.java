/*
 * A masked numeric field for a card security code. It takes only characters from a digits-only
 * filter and caps input at 4. Its validator requires the text to be non-empty and 3 to 4
 * characters long.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;

public class SecurityCodeEditText extends BaseEditText {

    public SecurityCodeEditText(Context context,
                                AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);

        // The digits-only filter narrows what the numeric input type would otherwise accept.
        setDegits(getContext().getString(R.string.digits_text_filter_digits_only));
        setHint(R.string.loadFunds_cc2c_securityCode);
        // Masks the entered digits like a password.
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public int getMaxLength() {
        return 4;
    }

    @Override
    public BaseValidator getValidator() {

        // ALL_TRUE needs both checks to pass, and each shows the same message. For example, "12"
        // fails the length check and "123" passes.
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                .add(new EmptyValidator(R.string.cc2c_validationMsg_SecurityCode))
                .add(new LengthValidator(R.string.cc2c_validationMsg_SecurityCode, 3, 4));
    }
}
