package com.i2c.mobile.base.validation;

import android.text.TextUtils;

/**
 * Accepts a non-negative number; thousands separators (commas) are removed first, and the
 * currency shown with an amount (letters and "$", as in "$ 12.50 USD"), as the screens strip it.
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
        return isNonNegativeNumber(data.replace(",", "").replaceAll("[a-zA-Z$]", ""));
    }

    static boolean isNonNegativeNumber(String data) {
        try {
            return Double.parseDouble(data.trim()) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
