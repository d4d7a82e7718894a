package com.i2c.mobile.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * Key of the margin value in layout option maps.
     */
    public static final String MARGIN = "margin";

    public static boolean isNullOrEmptyString(String value) {
        return BaseMethods.isNullOrEmptyString(value);
    }

    /**
     * A new image file name made from the current time, e.g. "IMG_20240131_154501_123.jpg".
     */
    public static String getUniqueImageFilename() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
    }
}
