package com.i2c.mobile.base.networking.cookie;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;

/**
 * Accepts all cookies and remembers the JSESSIONID value in NetworkCookieHandler.jSessionId.
 */
public class CookieManagerCustom extends CookieManager {

    public CookieManagerCustom() {
        super(null, CookiePolicy.ACCEPT_ALL);
    }

    @Override
    public CookieStore getCookieStore() {
        return super.getCookieStore();
    }

    /**
     * Stores a cookie received from uri; the session id is also kept for request signing.
     */
    public void storeCookie(URI uri, HttpCookie cookie) {
        getCookieStore().add(uri, cookie);
        if ("JSESSIONID".equalsIgnoreCase(cookie.getName())) {
            NetworkCookieHandler.jSessionId = cookie.getValue();
        }
    }
}
