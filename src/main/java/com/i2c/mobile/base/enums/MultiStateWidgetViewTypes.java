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
     * The lookup goes over the view types and returns -1 when no code matches.
     */
    public static int getEnum(int key){
        for (MultiStateWidgetViewTypes pre : MultiStateWidgetViewTypes.values()) {
            if(key==pre.getValue())
                return pre.getValue();
        }
        return -1;
    }

    public int getValue() {
        return value;
    }
}
