package com.i2c.mobile.base.enums;

/**
 * Whether a card input accepts one card length or several.
 */
public enum CardStates {
    SINGLE_CARD, MULTIPLE_CARDS
}
