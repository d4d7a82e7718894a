package com.i2c.mobile.base.enums;

/**
 * Actions a multi-state widget can trigger, each identified by a numeric string from "0" to "4".
 */
public enum MultiStateActionType {
    NONE("0"),REVEAL_TEXT("1"),CALL_BACK("2"),OPEN_VC("3"),TOGGLE_MASKING("4");

    private String value;

    MultiStateActionType(String key){
        this.value=key;
    }


    public String getValue() {
        return value;
    }
}
