/*
 * Reuses the setup of AmountEditText but replaces its validation with a single non-empty check
 * that reports the purchase-amount error.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class PurchaseAmountEditText extends AmountEditText {

    public PurchaseAmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.error_purchase_amount);

    }

}
