package com.i2c.mobile.base.indexableList.util;

/**
 * Text matching for the index bar.
 */
public class StringMatcher {

    /**
     * True when the keyword occurs in the value.
     */
    public static boolean match(String value, String keyword) {
        if (value == null || keyword == null) {
            return false;
        }
        return value.contains(keyword);
    }
}
