package com.i2c.mobile.base.validation;

import android.text.TextUtils;

/**
 * Accepts a non-negative number; thousands separators (commas) are removed first, and the
 * currency a screen shows with an amount (a symbol before it, a code after it: "$ 12.50 USD").
 */
public class Amountvalidator extends BaseValidator {

    public Amountvalidator(int messageResId) {
        super(messageResId);
    }

    @Override
    public boolean isValid(String data) {
        if (TextUtils.isEmpty(data)) {
            return true;
        }
        return isNonNegativeNumber(data.replace(",", "").replaceAll("^[^0-9A-Za-z.-]+|\\s+[A-Za-z]{3}$", ""));
    }

    static boolean isNonNegativeNumber(String data) {
        try {
            return Double.parseDouble(data.trim()) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
