package com.i2c.mobile.base.enums;

/**
 * Border styles a container widget can be configured with ("0" means no border).
 */
public enum BorderType {
    PLAIN_BORDER("1"), DASHED_BORDER("2");

    private final String value;

    BorderType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
