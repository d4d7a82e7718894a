/*
 * Static access points to shared managers. Each returns whatever getInstance of a named
 * implementation gives, typed as ConfigManager, CacheManager or BaseServiceManager, so callers see
 * only those types.
 */
package com.i2c.mobile.base.manager;

import com.i2c.mobile.base.cache.CacheManager;
import com.i2c.mobile.base.config.ConfigManager;
import com.i2c.mobile.base.config.SQLiteConfigManager;
import com.i2c.mobile.base.networking.service.BaseServiceManager;
import com.i2c.mobile.base.networking.service.RetrofitServiceManager;

/**
 * Entry point to the app-wide managers.
 */
public class AppManager {

    public static ConfigManager getConfigManager() {
        return SQLiteConfigManager.getInstance();
    }

    public static CacheManager getCacheManager() {
        return CacheManager.getInstance();
    }

    public static BaseServiceManager getServiceManager() {
        return RetrofitServiceManager.getInstance();
    }
}
