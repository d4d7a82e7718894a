/*
 * Runs once each time the process starts: stores the application context and the configuration the
 * subclass returns in static fields, then sets up the cache manager, the configuration manager and
 * the HTTP service manager, the last with the subclass's base URL. The static getters return null
 * until onCreate has run.
 */
package com.i2c.mobile.base.application;

import android.app.Application;
import android.content.Context;

import com.i2c.mobile.base.cache.CacheManager;
import com.i2c.mobile.base.config.SQLiteConfigManager;
import com.i2c.mobile.base.networking.httpclient.HttpClientConfig;
import com.i2c.mobile.base.networking.service.RetrofitServiceManager;

/**
 * Base of the app's Application: keeps the application context and the app's configuration, and
 * sets up the cache, the configuration source and the HTTP client when the process starts.
 */
public abstract class BaseApplication extends Application {

    private static Context context;
    private static AppConfiguration appConfiguration;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the managers are set up, so anything those calls read through these
        // getters is already in place.
        context = getApplicationContext();
        appConfiguration = getApplicationConfiguration();
        CacheManager.getInstance().init();
        SQLiteConfigManager.getInstance().init();
        RetrofitServiceManager.getInstance().init(new HttpClientConfig(getBaseUrl()));
    }

    public static Context getContext() {
        return context;
    }

    public static AppConfiguration getAppConfiguration() {
        return appConfiguration;
    }

    /**
     * Delegates to the stored configuration and throws NullPointerException while it is still
     * null.
     */
    public static int getMenuIconResIdForTaskId(String taskId) {
        return appConfiguration.getMenuIconResIdForTaskId(taskId);
    }

    protected abstract String getAppId();

    protected abstract AppConfiguration getApplicationConfiguration();

    protected abstract String getStoredDeviceId();

    protected abstract String getBaseUrl();

    protected abstract boolean isSSLPinningEnabled();

    protected abstract boolean isShowRequestLogs();
}
