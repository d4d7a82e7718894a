/*
 * Static checks on string input whose limits also arrive as strings: length bounds, a regex, and
 * numeric bounds. Null or empty input passes every check, as does a null or empty limit.
 */
package com.i2c.mobile.base.validation;

import com.i2c.mobile.base.util.BaseMethods;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputWidgetValidator {

    public static boolean isValidLength(String min, String max, String value) {
        boolean isValid = true;

        if(!BaseMethods.isNullOrEmptyString(value)) {
            if (!BaseMethods.isNullOrEmptyString(min)) {
                // A non-numeric min or max throws NumberFormatException to the caller. With min
                // "3" and max "5", the value "ab" fails on its length of 2.
                int minLength = Integer.parseInt(min);
                if (value.length() < minLength)
                    isValid = false;
            }
            if (!BaseMethods.isNullOrEmptyString(max)) {
                int maxLength = Integer.parseInt(max);
                if (value.length() > maxLength)
                    isValid = false;
            }
        }

        return isValid;
    }

    public static boolean isValidRegex(String regex, String value) {
        boolean isValid = true;
        try {
            if(!BaseMethods.isNullOrEmptyString(regex) && !BaseMethods.isNullOrEmptyString(value)) {
                // Matching ignores case, so "[a-z]+" accepts "ABC". The whole value must match,
                // and a bad pattern returns false.
                Pattern regEx = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                Matcher matcher = regEx.matcher(value);
                isValid = matcher.matches();
                if(!isValid)
                    isValid = value.matches(regex);
            }
        } catch (Exception e) {
            return false;
        }
        return isValid;
    }

    public static boolean isValidValue(String min, String max, String value) {
        boolean isValid = true;

        if(!BaseMethods.isNullOrEmptyString(value)) {
            // A non-numeric value throws NumberFormatException here, unlike the regex check.
            double mValue = Double.parseDouble(value);
            if (!BaseMethods.isNullOrEmptyString(value)) {
                if (!BaseMethods.isNullOrEmptyString(min)) {
                    double mMinValue = Double.parseDouble(min);
                    if (mValue < mMinValue)
                        isValid = false;
                }
                if (!BaseMethods.isNullOrEmptyString(max)) {
                    // The max is taken as its absolute value, so a max of "-10" allows values up
                    // to 10.
                    double mMaxValue = Math.abs(Double.parseDouble(max));
                    if (mValue > mMaxValue)
                        isValid = false;
                }
            }
        }

        return isValid;
    }
}
