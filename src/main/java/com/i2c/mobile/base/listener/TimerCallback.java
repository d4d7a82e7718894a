/*
 * Callback receiving a warning time as a long value.
 */
package com.i2c.mobile.base.listener;

public interface TimerCallback {

    void warningTimeAlert(long warningTime);
}
