/*
 * Callback receiving two ints, a position and a lastIndex.
 */
package com.i2c.mobile.base.listener;

public interface TabPagerCallback {

    void onMethodCallback(int position, int lastIndex);
}
