/*
 * Holds one lazily built OkHttpClient whose cookie jar converts between OkHttp Cookie objects and
 * java.net HttpCookie entries. Those entries are kept in the CookieManagerCustom held in
 * NetworkCookieHandler.cookieHandler. Received cookies pass through storeCookie, which also
 * records the session id, and each request gets the cookies the store returns for its URI.
 */
package com.i2c.mobile.base.networking.httpclient;

import com.i2c.mobile.base.networking.cookie.CookieManagerCustom;
import com.i2c.mobile.base.networking.cookie.NetworkCookieHandler;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient of the process, sharing the cookie store of NetworkCookieHandler.
 */
public class OKHTTPClient {

    private static OKHTTPClient instance;
    private OkHttpClient client;

    public static OKHTTPClient getInstance() {
        if (instance == null) {
            instance = new OKHTTPClient();
        }
        return instance;
    }

    /**
     * Replaces any existing client with a newly built one.
     */
    public void init(HttpClientConfig httpClientConfig) {
        client = build();
    }

    /**
     * Built on first use when init has not run.
     */
    public OkHttpClient getClient() {
        // Built on the first call when init has not run.
        if (client == null) {
            client = build();
        }
        return client;
    }

    private OkHttpClient build() {
        // The cookie manager is created only when none exists, so rebuilding the client keeps
        // stored cookies. The cast requires any handler set elsewhere to be a CookieManagerCustom,
        // otherwise it throws ClassCastException.
        if (NetworkCookieHandler.cookieHandler == null) {
            NetworkCookieHandler.cookieHandler = new CookieManagerCustom();
        }
        final CookieManagerCustom cookieManager = (CookieManagerCustom) NetworkCookieHandler.cookieHandler;
        return new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        URI uri = url.uri();
                        for (Cookie cookie : cookies) {
                            HttpCookie httpCookie = new HttpCookie(cookie.name(), cookie.value());
                            httpCookie.setPath(cookie.path());
                            httpCookie.setDomain(cookie.domain());
                            httpCookie.setSecure(cookie.secure());
                            // Version 0 keeps the cookie in the original Netscape format.
                            httpCookie.setVersion(0);
                            if (cookie.persistent()) {
                                long now = System.currentTimeMillis();
                                // Absolute expiry in milliseconds becomes remaining seconds. An
                                // expiry 90000 ms ahead gives 90, and one already past gives 0,
                                // which HttpCookie treats as expired. Non-persistent cookies keep
                                // HttpCookie's default of -1, meaning a session cookie.
                                httpCookie.setMaxAge(cookie.expiresAt() <= now ? 0 : (cookie.expiresAt() - now) / 1000);
                            }
                            cookieManager.storeCookie(uri, httpCookie);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> result = new ArrayList<>();
                        for (HttpCookie httpCookie : cookieManager.getCookieStore().get(url.uri())) {
                            // Only name and value come from the store. The domain is set to the
                            // request host, and path, secure flag and expiry take the builder's
                            // defaults.
                            result.add(new Cookie.Builder().name(httpCookie.getName()).value(httpCookie.getValue())
                                    .domain(url.host()).build());
                        }
                        return result;
                    }
                })
                .build();
    }
}
