package com.i2c.mobile.base.enums;

/**
 * Click behaviours for a multi-state widget, identified by the strings "0", "1" and "2".
 */
public enum MultiStateClickType {

    NOT_CLICKABLE("0"), SINGLE_CLICK("1"), TOUCH_AND_HOLD("2");

    private String value;

    MultiStateClickType(String key){
        this.value=key;
    }

    public String getValue() {
        return value;
    }
}
