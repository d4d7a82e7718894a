package com.i2c.mobile.base.validation;

import android.text.TextUtils;

/**
 * Accepts a non-negative number as typed; unlike Amountvalidator, commas are not removed.
 */
public class AmountvalidatorWithoutReplaceComa extends BaseValidator {

    public AmountvalidatorWithoutReplaceComa(int messageResId) {
        super(messageResId);
    }

    @Override
    public boolean isValid(String data) {
        if (TextUtils.isEmpty(data)) {
            return true;
        }
        return Amountvalidator.isNonNegativeNumber(data);
    }
}
