package com.i2c.mobile.base.enums;

/**
 * View content modes with int codes 1 to 3.
 */
public enum MultiStateWidgetViewTypes {

    IMAGE_ONLY(1), IMAGE_TEXT_BOTH(2), TEXT_ONLY(3);

    private int value;

    MultiStateWidgetViewTypes(int key){
        this.value=key;
    }


    /**
     * The lookup goes over ViewGravity constants and returns -1 when no key matches.
     */
    public static int getEnum(int key){
        for (ViewGravity pre : ViewGravity.values()) {
            if(key==pre.getKey())
                return pre.getValue();
        }
        return -1;
    }

    public int getValue() {
        return value;
    }
}
