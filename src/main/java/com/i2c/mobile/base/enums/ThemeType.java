/*
 * Pairs each theme key string with a bottom-sheet dialog style resource, both read through the
 * getters.
 */
package com.i2c.mobile.base.enums;

import com.i2c.mobile.R;

public enum ThemeType {
    /**
     * MENU_THEME and SELECTOR_THEME use the same style, so only their keys tell them apart.
     */
    MENU_THEME ("menu", R.style.BottomSheetGreyDialogTheme),
    SELECTOR_THEME ("selector",R.style.BottomSheetGreyDialogTheme),
    SELECTOR_THEME_WITHOUT_CORNERS ("selectorWOCorner",R.style.BottomSheetGreyDialogThemeWithoutCorners),
    SELECTOR_THEME_WHITE ("selectorWhite",R.style.BottomSheetGreyDialogThemeWhite);

    String themeTypes;
    int themeValue;

    ThemeType(String themeTypes, int themeValue) {
        this.themeTypes = themeTypes;
        this.themeValue = themeValue;
    }

    public String getThemeTypes() {
        return themeTypes;
    }

    public int getThemeValue() {
        return themeValue;
    }

    /**
     * The setters change the shared constant itself, so every later user of that theme sees the
     * new value.
     */
    public void setThemeTypes(String themeTypes) {
        this.themeTypes = themeTypes;
    }

    public void setThemeValue(int themeValue) {
        this.themeValue = themeValue;
    }
}
