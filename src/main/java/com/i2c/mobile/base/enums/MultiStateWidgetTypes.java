package com.i2c.mobile.base.enums;

/**
 * Widget states with int codes. Declaration order differs from the codes, so ordinal() does not
 * equal getValue().
 */
public enum MultiStateWidgetTypes {

    NEUTRAL_STATE(2), DIRTY_STATE(3), ON_STATE(1), OFF_STATE(0),SPECIAL_STATE(4);

    private int value;

    MultiStateWidgetTypes(int key){
        this.value=key;
    }

    public int getValue() {
        return value;
    }
}
