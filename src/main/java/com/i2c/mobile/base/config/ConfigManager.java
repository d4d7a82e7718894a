/*
 * Defines the configuration source that the app reads layout, widget, theme and message settings
 * through. Each getter takes a Context and a key, such as a module, screen or widget id, and a
 * concrete subclass decides where the data comes from. isConfigAvailable tells whether a local
 * copy exists, and saveConfigurationLocally creates one. The static fields hold the external
 * storage permissions with a request code for asking for them, plus a download-folder path and a
 * file name.
 */
package com.i2c.mobile.base.config;

import android.Manifest;
import android.content.Context;

import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.manager.BaseManager;

import java.util.List;
import java.util.Map;

public abstract class ConfigManager extends BaseManager {
    private static ConfigManager instance;
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final String DATABASE_FILE_PATH = "/download/";
    public static final String DATABASE_FILE_NAME = "config";
    public static final int REQUEST_EXTERNAL_STORAGE = 1;

    public abstract Map<String, String> getAppProperties(Context context);

    public abstract List<WidgetInfo> getBottomBarProperties(Context context, String screenName);

    public abstract String getConfigParams(Context context, String paramName);

    public abstract String get_input_widget_style(Context context);

    public abstract String getMessages(Context context, String msg_key);

    public abstract List<WidgetInfo> getModuleProperties(Context context, String moduleName);

    public abstract List<String> getSourceProperties(Context context, String moduleName);

    public abstract Map<String, String> getThemeConfigs(Context context);

    public abstract Map<String, String> getWidgetProperties(Context context, String vcWidgetId, String taskId,
                                                            String vcId, String widgetId, String widgetTypeId);

    /**
     * In the SQLite source this is true once saveConfigurationLocally has copied the database
     * file.
     */
    public abstract boolean isConfigAvailable(Context context);

    public abstract void saveConfigurationLocally(Context context);


}
