/*
 * Mutable flag holder that lets anonymous classes change a captured value; it also serves as a
 * lock object.
 */
package com.i2c.mobile.base.connectivity.network;

class MutableBoolean {
    public boolean value = true;

    public MutableBoolean(boolean value) {
        this.value = value;
    }
}
