package com.i2c.mobile.base.networking.httpclient;

/**
 * Settings the HTTP client is built with.
 */
public class HttpClientConfig {

    private final String baseUrl;

    public HttpClientConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
