package com.i2c.mobile.base.networking.service;

import com.i2c.mobile.base.networking.httpclient.HttpClientConfig;
import com.i2c.mobile.base.networking.httpclient.OKHTTPClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one built client for the whole process. createObject uses it, so init must run before any
 * createObject call.
 */
public class RetrofitServiceManager extends BaseServiceManager {

    protected static RetrofitServiceManager instance;
    private static Retrofit retrofit;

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
        return retrofit.create(classType);
    }

    //init method to initialize retrofit builder
    @Override
    public void init(HttpClientConfig httpClientConfig) {

        if (httpClientConfig == null) {
            throw new IllegalStateException("httpClientConfig must not be null");
        }

        //adding converter factory
        GsonConverterFactory converterFactory = GsonConverterFactory.create();

        //getting configured OKHttpclient
        OKHTTPClient.getInstance().init(httpClientConfig);

        Retrofit.Builder builder = new Retrofit.Builder();

        //setting base url
        builder.baseUrl(httpClientConfig.getBaseUrl());

        //setting converter factory to handle input and output
        builder.addConverterFactory(converterFactory);

        //setting okhttp client
        builder.client(OKHTTPClient.getInstance().getClient());

        //getting retrofit client
        retrofit = builder.build();
    }

}
