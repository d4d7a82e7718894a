package com.i2c.mobile.base.enums;

/**
 * Input label styles, floating hint or separate label, each with its string key.
 */
public enum InputStyleOptions {
    floating_hint("floating_hint"),label("label");

    private String value;

    InputStyleOptions(String key){
        this.value=key;
    }


    public String getValue() {
        return value;
    }
}
