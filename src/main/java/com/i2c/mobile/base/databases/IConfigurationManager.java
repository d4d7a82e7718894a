/*
 * Declares the contract for a configuration store that returns single config parameters,
 * per-widget property maps looked up by screen name and widget id, and theme settings, and that
 * saves a configuration locally from either a URL or a file. It also holds shared static values:
 * storage path fragments, the storage permission request code with its permission list, and a
 * table of placeholder tokens with default text.
 */
package com.i2c.mobile.base.databases;

import android.Manifest;
import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class IConfigurationManager {
    /**
     * Starts as null, because no value is assigned here.
     */
    public static String CURRENT_DATABASE_FILE_PATH;
    public static String CURRENT_DATABASE_FOLDER_NAME = "/app_Current/";
    public static String DATABASE_FILE_PATH = "/Download/";
    public static String DATABASE_FILE_NAME = "config";

     // Storage Permissions variables
     public static final int REQUEST_EXTERNAL_STORAGE = 1;
     public static String[] PERMISSIONS_STORAGE = {
              Manifest.permission.READ_EXTERNAL_STORAGE,
              Manifest.permission.WRITE_EXTERNAL_STORAGE
     };

     public final static Map<String, String> placeHoldersMap;

     static {
          placeHoldersMap = new HashMap<>();
          placeHoldersMap.put("$BiometryType$", "Biometric Authentication");
          placeHoldersMap.put("$BiometricType$", "Fingerprint");
          placeHoldersMap.put("$BiometricImpression$", "fingerprint");
          placeHoldersMap.put("$LoadFundsMinAmount$", "");
          placeHoldersMap.put("$LoadFundsMaxAmount$", "");
     }

     public abstract String getConfigParams(String key);

     public abstract Map<String, String> getWidgetProperties(String vcName, String widgetId);

     public abstract void saveConfigurationLocally(String url, Context context);

     public abstract void saveConfigurationLocally(File file, Context mContext);

    public abstract Map<String, String> getThemeConfigs();
}
