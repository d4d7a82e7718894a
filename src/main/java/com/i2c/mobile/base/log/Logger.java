/*
 * Static helpers that forward to android.util.Log at debug, error, info, verbose and warning
 * levels, returning whatever Log returns. The varargs overloads first turn the format and its
 * arguments into one message through the private format method. The overloads that take a plain
 * message and a Throwable pass both straight to Log without formatting. A formatting failure never
 * reaches the caller: it is logged as a warning and the raw format text is logged instead.
 */
package com.i2c.mobile.base.log;

import android.util.Log;

public class Logger {
    private static final String EMPTY = "";
    private static final String TAG = "Logger";

    public static int d(String tag, String format, Object... arguments) {
        return Log.d(tag, format(format, arguments));
    }

    public static int e(String tag, String format, Object... arguments) {
        return Log.e(tag, format(format, arguments));
    }

    /**
     * Builds the message with String.format. A null format is treated as the empty string, so a
     * null message logs as "".
     */
    private static String format(String format, Object... arguments) {
        format = format == null ? EMPTY : format;
        try {
            return String.format(format, arguments);
        } catch (RuntimeException ex) {
            // Example: format "%d" with argument "x" throws IllegalFormatConversionException,
            // which is reported here, and "%d" is returned. This fixed pattern is well formed, so
            // the nested w call does not fail in turn.
            w(TAG, "format error. reason=%s, format=%s", ex.getMessage(), format);
            return format;
        }
    }

    public static int i(String tag, String format, Object... arguments) {
        return Log.i(tag, format(format, arguments));
    }

    public static int v(String tag, String format, Object... arguments) {
        return Log.v(tag, format(format, arguments));
    }

    public static int w(String tag, String format, Object... arguments) {
        return Log.w(tag, format(format, arguments));
    }

    /**
     * Java prefers this fixed-arity overload over the varargs one, so d(tag, text, ex) logs text
     * as is, without format processing.
     */
    public static int d(String tag, String msg, Throwable tr) {
        return Log.d(tag, msg, tr);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return Log.i(tag, msg, tr);
    }

    public static int v(String tag, String msg, Throwable tr) {
        return Log.v(tag, msg, tr);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return Log.w(tag, msg, tr);
    }

    public static int d(String tag, String format, Throwable tr, Object... arguments) {
        return Log.d(tag, format(format, arguments), tr);
    }

    public static int e(String tag, String format, Throwable tr, Object... arguments) {
        return Log.e(tag, format(format, arguments), tr);
    }

    public static int i(String tag, String format, Throwable tr, Object... arguments) {
        return Log.i(tag, format(format, arguments), tr);
    }

    public static int v(String tag, String format, Throwable tr, Object... arguments) {
        return Log.v(tag, format(format, arguments), tr);
    }

    public static int w(String tag, String format, Throwable tr, Object... arguments) {
        return Log.w(tag, format(format, arguments), tr);
    }
}
