/*
 * A field with no hint or input setup of its own that validates with an EmptyValidator using the
 * generic empty-field error.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class NotEmptyEditText extends BaseEditText {
    
    public NotEmptyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.error_empty_field);
    }
}
