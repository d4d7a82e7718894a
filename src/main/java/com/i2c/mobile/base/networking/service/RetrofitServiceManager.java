package com.i2c.mobile.base.networking.service;

import com.i2c.mobile.base.networking.httpclient.HttpClientConfig;
import com.i2c.mobile.base.networking.httpclient.OKHTTPClient;

import j.m;
import j.p.a.a_2;

/**
 * Holds one built client for the whole process. createObject uses it, so init must run before any
 * createObject call.
 */
public class RetrofitServiceManager extends BaseServiceManager {

    protected static RetrofitServiceManager instance;
    private static m retrofit;

    // public method to return a singleton instace of service manager
    public static RetrofitServiceManager getInstance() {
        // Created on first call, but init is not run here, so callers must call init separately.
        if (instance == null) {
            instance = new RetrofitServiceManager();
        }

        return instance;
    }

    @Override
    protected <T> T createObject(Class<T> classType) {
        return retrofit.a(classType);
    }

    //init method to initialize retrofit builder
    @Override
    public void init(HttpClientConfig httpClientConfig) {

        if (httpClientConfig == null) {
            throw new IllegalStateException("httpClientConfig must not be null");
        }

        //adding converter factory
        a_2 converterFactory = a_2.a();

        //getting configured OKHttpclient
        OKHTTPClient.getInstance().init(httpClientConfig);

        m.b_2 builder = new m.b_2();

        //setting base url
        builder.a(httpClientConfig.getBaseUrl());

        //setting converter factory to handle input and output
        builder.a(converterFactory);

        //setting okhttp client
        builder.a(OKHTTPClient.getInstance().getClient());

        //getting retrofit client
        retrofit = builder.a();
    }

}
