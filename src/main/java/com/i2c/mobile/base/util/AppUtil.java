/*
 * Resolves a resource name to its id in the app's own package, for the color, drawable, id and
 * string types. getIdentifier returns 0 when no such resource exists. Each method returns -1 only
 * when an exception is thrown, for example from a null context.
 */
package com.i2c.mobile.base.util;

import android.content.Context;

public class AppUtil {
    /**
     * Public and not final, so any code can reassign it.
     */
    public static String LOG_TAG_ERROR = "Exception";

    public static int getColorId(Context context, String resIdentifier) {
        try {
            return context.getResources().getIdentifier(resIdentifier, "color", context.getPackageName());
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getDrawableId(Context context, String resIdentifier) {
        try {
            return context.getResources().getIdentifier(resIdentifier, "drawable", context.getPackageName());
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getResId(Context context, String resIdentifier) {
        try {
            return context.getResources().getIdentifier(resIdentifier, "id", context.getPackageName());
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getStringId(Context context, String resIdentifier) {
        try {
            return context.getResources().getIdentifier(resIdentifier, "string", context.getPackageName());
        } catch (Exception e) {
            return -1;
        }
    }
}
