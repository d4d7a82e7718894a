/*
 * Masking strategies that hide characters of a text behind a bullet. Each constant overrides both
 * getMaskedText and getValue, and the base versions return null. Null or empty input always yields
 * an empty string.
 */
package com.i2c.mobile.base.enums;

import com.i2c.mobile.base.util.BaseMethods;

public enum MaskingType {
    /**
     * Replaces every ASCII letter and digit with a bullet and keeps other characters, so "12-AB"
     * becomes "••-••".
     */
    maskAll {
        @Override
        public String getMaskedText (String text) {
            if (BaseMethods.isNullOrEmptyString(text))
                return "";
            else
                return text.replaceAll("[a-zA-Z0-9]", replacementChar);
        }

        @Override
        public String getValue() {
            return "maskAll";
        }

    },
    /**
     * Texts shorter than 4 characters are returned unmasked. Longer ones collapse to one bullet, a
     * space and the last 4 characters, so "123456789" gives "• 6789".
     */
    last4Chars{
        @Override
        public String getMaskedText(String text) {
            if(BaseMethods.isNullOrEmptyString(text))
                return "";
            else if(text.length()<4)
                return text;
            else {
                return replacementChar + " " + text.substring(text.length() - 4, text.length());
            }
        }

        @Override
        public String getValue() {
            return  "last4Chars";
        }

    },
    /**
     * Replaces each literal asterisk with a bullet. Its getValue returns the same string as
     * maskAsterik.
     */
    cardMasking {
        @Override
        public String getMaskedText (String text) {
            if (BaseMethods.isNullOrEmptyString(text))
                return "";
            else
                return text.replaceAll("\\*",replacementChar);
        }

        @Override
        public String getValue() {
            return "maskAsterik";
        }

    },

    /**
     * Masks exactly like maskAll.
     */
    maskAcc2Format {
        @Override
        public String getMaskedText (String text) {
            if (BaseMethods.isNullOrEmptyString(text))
                return "";
            else
                return text.replaceAll("[a-zA-Z0-9]", replacementChar);
        }

        @Override
        public String getValue() {
            return "maskAcc2Format";
        }
    },

    maskAsterik {
        @Override
        public String getMaskedText (String text) {
            if (BaseMethods.isNullOrEmptyString(text))
                return "";
            else
                return text.replaceAll("\\*",replacementChar);
        }

        @Override
        public String getValue() {
            return "maskAsterik";
        }
    };
    /**
     * Read only inside the constants' methods, which run after class initialisation has assigned
     * it.
     */
    private static String replacementChar="•";

    public String getMaskedText(String text){
        return null;
    }

    public String getValue(){
        return  null;
    }

}
