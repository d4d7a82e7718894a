/*
 * A masked numeric PIN field built on BaseConformationEditText. It allows only the characters in
 * the digits-only filter resource and validates with an empty check plus a LengthValidator whose
 * bounds are both 4. It supplies the PIN-mismatch message to the base class. Its length limit is
 * enforced by an input filter that setMaxLength swaps each time it is called.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;

/**
 * Custom EditText to act as PIN
 */
public class PINCodeEditText extends BaseConformationEditText {
    
    /**
     * The single length filter this class added, kept so that a later setMaxLength can remove it
     * before adding a new one.
     */
    InputFilter.LengthFilter filter;
    
    public PINCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setDegits(getContext().getString(R.string.digits_text_filter_digits_only));
        setHintRes(R.string.car_pin_code_hint);
        
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        setLines(1);
    }
    
    @Override
    public int getMaxLength() {
        // Reports the maxLength field that setMaxLength stores.
        return maxLength;
    }
    
    @Override
    protected int getMisMatchError() {
        return R.string.Car_pin_mismatch;
    }
    
    @Override
    public BaseValidator getValidator() {
        // Under ALL_TRUE both checks apply. With bounds 4 and 4, a three- or five-digit PIN gets
        // the PIN code error, and an empty one gets the empty-PIN message.
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                .add(new EmptyValidator(R.string.Car_pin_code_empty))
                .add(new LengthValidator(R.string.Car_pin_code_error, 4, 4));
    }
    
    @Override
    public void setMaxLength(int maxLength) {
        // Removing the earlier filter first means repeated calls don't stack limits. For example,
        // setting 6 and then 4 leaves only a 4-character filter.
        if (filter != null) {
            removeInputFilter(filter);
        }
        this.maxLength = maxLength;
        filter = new InputFilter.LengthFilter(maxLength);
        addInputFilter(filter);
    }
}
