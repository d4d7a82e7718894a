package com.i2c.mobile.base.enums;

import android.view.Gravity;

/**
 * Keys 0 and 1 both map to Gravity.LEFT, so Default and GravityLeft give the same gravity.
 */
public enum ViewGravity {
    Default(0, Gravity.LEFT),
    GravityLeft(1, Gravity.LEFT),
    GravityCenter(2, Gravity.CENTER),
    GravityRight(3, Gravity.RIGHT);

    private int key;
    private int value;

    ViewGravity(int key, int value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the value corresponding the provided key.
     *
     * @param key Key.
     * @return the matching getValue(), or -1 if none matches.
     */
    public static int getEnum(int key) {
        for (ViewGravity v : values())
            if (key == v.getKey()) return v.getValue();
        // Any key outside 0 to 3 yields -1, which is not a value from this enum. Check for it
        // before applying.
        return -1;
    }
}
