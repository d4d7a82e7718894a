package com.i2c.mobile.base.networking.cookie;

import java.net.CookieHandler;

/**
 * The process-wide cookie handler and the current session id.
 */
public class NetworkCookieHandler {

    public static CookieHandler cookieHandler;
    public static String jSessionId;
}
