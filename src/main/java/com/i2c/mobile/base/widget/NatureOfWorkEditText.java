/*
 * A free-text nature-of-work field that sets its hint and validates with an EmptyValidator
 * carrying the empty-nature-of-work message.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class NatureOfWorkEditText extends BaseEditText {
    
    public NatureOfWorkEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHintRes(R.string.hint_nature_of_work);
    }
    
    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.empty_nature_work);
    }
}
