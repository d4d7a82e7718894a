package com.i2c.mobile.base.util;

/*
 * The Type of ActionBar the Activity is using.
 */
enum ActionBarType {
    ACTIONBAR_SHERLOCK, APP_COMPAT, STANDARD
}
