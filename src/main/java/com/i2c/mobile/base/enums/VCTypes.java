/*
 * Maps CHILD, PARENT and Slider to the codes "c", "p" and "S", which getValue returns.
 */
package com.i2c.mobile.base.enums;

public enum VCTypes {
    CHILD("c"),
    PARENT("p"),
    Slider("S");

    String vcType;

    VCTypes(String vcType) {
        this.vcType = vcType;
    }

    public String getValue() {
        return vcType;
    }
}
