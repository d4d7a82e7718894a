/*
 * Declares the callbacks a filters container offers: a shared key-value store, moving to the next
 * step, back-button and screen-height control, swipe toggling and access to credit filter data.
 */
package com.i2c.mobile.base.model;

import java.util.List;

public interface FiltersContainerCallback {
    /**
     * Interface fields are implicitly public static final. These two fit the boolean argument of
     * changeBackButtonVisibility.
     */
    boolean SHOW_BACK_BUTTON = true;
    boolean HIDE_BACK_BUTTON = false;
    String SELECTED_DATE = "selectedDate";
    String LBL_FROM_DATE_KEY = "lblFromDate";
    String LBL_TO_DATE_KEY = "lblToDate";
    String WIDGET_TIME_DATE_PICKER = "dateRangeWidget";
    String TRANSACTION_PERIOD_CALLBACK = "callback";

    void onChangeScreenHeight(boolean changeRequired);

    void onButtonTextChanged(String buttonText);

    void addData(String key, Object data);

    void removeData(String key);

    Object getData(String key);

    void clearData();

    void swipeEnable(boolean isEnable);

    void goNext();

    void changeBackButtonVisibility(boolean isShow);

    void changeScreenHeight(int height);

    List<Object> getCreditFiltersData();
}
