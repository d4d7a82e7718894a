package shared.framework.app.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.i2c.mobile.base.util.BaseMethods;

/**
 * Small helpers the splash and the terms screen use.
 */
public class AppUtils {
    private static final String PREFS = "app_terms";
    private static final String KEY_SHOW_TERMS = "show_terms";

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean isTablet(Activity activity) {
        return BaseMethods.isTablet(activity);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    /** Remembers whether the terms still have to be shown (false once agreed). */
    public static void setShowTerms(Activity activity, boolean show) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOW_TERMS, show).apply();
    }

    /** True until the terms have been agreed to. */
    public static boolean shouldShowTerms(Activity activity) {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SHOW_TERMS, true);
    }
}
