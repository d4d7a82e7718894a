package com.i2c.mobile.base.enums;

import android.text.TextUtils;

import com.i2c.mobile.base.util.BaseMethods;

/***
 * It is an enumeration class in which all
 * the constant of types TextEllipsize are declared.
 *
 */
public enum TextEllipsize {

    // To define TextView ellipsize END
    EllipsizeEnd("1", TextUtils.TruncateAt.END),

    // To define TextView ellipsize START
    EllipsizeStart("2", TextUtils.TruncateAt.START),

    // To define TextView ellipsize MIDDLE
    EllipsizeMiddle("2", TextUtils.TruncateAt.MIDDLE),

    // To define TextView ellipsize MARQUEE
    EllipsizeMarquee("3", TextUtils.TruncateAt.MARQUEE);

    /**
     * Keys are the codes getEnum compares with equals, so matching is exact and case-sensitive.
     * Code is the TruncateAt handed back for a match.
     */
    private String key;
    private TextUtils.TruncateAt code;

    /**
     * Constructor for TextEllipsize enum class with two parameters.
     *
     * @param key  Key value.
     * @param code TruncateAt value.
     */
    TextEllipsize(String key, TextUtils.TruncateAt code) {
        this.key = key;
        this.code = code;
    }

    public String getKey() {
        return key;
    }

    public TextUtils.TruncateAt getCode() {
        return code;
    }

    /**
     * Returns the TruncateAt value corresponding the provided key.
     *
     * @param key Key.
     * @return the matching getCode(), or null if none matches.
     */
    public static TextUtils.TruncateAt getEnum(String key) {
        // The first constant in declaration order with an equal key wins. EllipsizeStart and
        // EllipsizeMiddle both use "2", so key "2" yields START.
        for (TextEllipsize v : values())
            if (!BaseMethods.isNullOrEmptyString(key) && key.equals(v.getKey())) return v.getCode();
        // Null, empty or unmatched keys give null, not a default constant.
        return null;
    }


}
