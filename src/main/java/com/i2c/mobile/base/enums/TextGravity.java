package com.i2c.mobile.base.enums;

import android.view.Gravity;

import com.i2c.mobile.base.util.BaseMethods;

/***
 * It is an enumeration class in which all
 * the constant of types TextGravity are declared.
 *
 */
public enum TextGravity {

    // To define Gravity Center
    Default("Default", Gravity.CENTER),

    // To define Gravity Center Left
    GravityLeftCenter("left", Gravity.CENTER_VERTICAL | Gravity.LEFT),

    // To define Gravity Center
    GravityCenter("center", Gravity.CENTER),

    // To define Gravity Center Right
    GravityRightCenter("right", Gravity.CENTER_VERTICAL | Gravity.RIGHT),

    // To define Gravity Center Top
    GravityTopCenter("top", Gravity.CENTER_HORIZONTAL | Gravity.TOP);

    /**
     * getEnum matches keys exactly, so "Left" or "LEFT" will not match "left".
     */
    private String key;
    private int value;

    /**
     * Constructor for TextGravity enum class with two parameters.
     *
     * @param key  Key value.
     * @param value gravity value.
     */
    TextGravity(String key, int value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the value corresponding the provided key.
     *
     * @param key Key.
     * @return the matching getValue(), or the Default value if none matches.
     */
    public static int getEnum(String key) {
        // The first equal key in declaration order wins; the keys here are all distinct.
        for (TextGravity v : values())
            if (!BaseMethods.isNullOrEmptyString(key) && key.equals(v.getKey())) return v.getValue();
        // Null, empty or unmatched keys fall back to Default, which is Gravity.CENTER like
        // "center". The result alone can't tell a miss from an explicit center.
        return TextGravity.Default.getValue();
    }


}
