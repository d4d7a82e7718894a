package com.i2c.mobile.base.enums;

import android.text.InputType;

/**
 * Maps integer keyboard codes 0 to 5 to Android InputType flag combinations, optionally adding a
 * password variation.
 */
public enum KeyboardType {
        Default(0,InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD), NumberPad(1,InputType.TYPE_CLASS_NUMBER),
        PhonePad(2,InputType.TYPE_CLASS_PHONE), DecimalPad(3,InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL), EmailAddress(4,InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
        Text(5, InputType.TYPE_CLASS_TEXT);


    private int key;
    private int value;

        KeyboardType(int key, int value){
            this.key=key;
            this.value=value;
        }


    /**
     * Returns the flags for the matching code, or -1 for an unlisted code. With hasFlag, NumberPad
     * and DecimalPad gain the numeric password variation and Text gains the text password
     * variation; Default, PhonePad and EmailAddress ignore the flag. For example, getEnum(3, true)
     * gives the number class plus the decimal flag plus the numeric password variation.
     */
    public static int getEnum(int key, boolean hasFlag){
        for (KeyboardType pre : KeyboardType.values()) {
            if(key==pre.getKey())
                if(hasFlag && (key == KeyboardType.NumberPad.getKey() || key == KeyboardType.DecimalPad.getKey()))
                    return pre.getValue() | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                else if(hasFlag && key == KeyboardType.Text.getKey()) {
                    return pre.getValue() | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                }else
                    return pre.getValue();
        }
        return -1;
    }

        public int getKey() {
            return key;
        }

        public int getValue() {
            return value;
        }
    }
