/*
 * Caches one service object per interface class. getService builds it through the subclass's
 * createObject on the first request and returns the cached object afterwards. It holds the
 * object's lock, so concurrent first calls don't build it twice.
 */
package com.i2c.mobile.base.networking.service;

import com.i2c.mobile.base.networking.httpclient.HttpClientConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates service interfaces once and hands out the same instance afterwards.
 */
public abstract class BaseServiceManager {

    private final Map<Class<?>, Object> services = new HashMap<>();

    public abstract void init(HttpClientConfig httpClientConfig);

    protected abstract <T> T createObject(Class<T> classType);

    public synchronized <T> T getService(Class<T> classType) {
        Object service = services.get(classType);
        if (service == null) {
            service = createObject(classType);
            services.put(classType, service);
        }
        // Throws ClassCastException if createObject returned another type. A null result is stored
        // but looks absent, so createObject runs again next time.
        return classType.cast(service);
    }
}
