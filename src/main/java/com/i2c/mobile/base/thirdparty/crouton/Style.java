/*
 * Holds the background color of a text crouton, limited by the private constructor to the ALERT
 * and CONFIRM instances.
 */
package com.i2c.mobile.base.thirdparty.crouton;

import android.graphics.Color;

/**
 * Look of a text crouton: its background color.
 */
public class Style {

    public static final Style ALERT = new Style(Color.parseColor("#CC0000"));
    public static final Style CONFIRM = new Style(Color.parseColor("#669900"));

    /**
     * Package-private so Crouton.makeText can read it directly.
     */
    final int backgroundColor;

    private Style(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
