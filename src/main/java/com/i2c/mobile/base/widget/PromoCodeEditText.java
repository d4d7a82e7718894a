/*
 * Declares a promo code field with a 40-character limit. Its validator is an AllIsWellValidator,
 * so this class adds no required-field or format checks of its own.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.base.validation.AllIsWellValidator;
import com.i2c.mobile.base.validation.BaseValidator;

public class PromoCodeEditText extends BaseEditText {

    public PromoCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public BaseValidator getValidator() {
        return new AllIsWellValidator();
    }

    @Override
    public int getMaxLength() {
        return 40;
    }

}
