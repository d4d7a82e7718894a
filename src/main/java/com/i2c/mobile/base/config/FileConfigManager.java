/*
 * Provides a ConfigManager that holds no data: it reports configuration as unavailable and does
 * nothing when asked to initialise or save. It answers every lookup with null. A single eagerly
 * created instance is reached through getInstance because the constructor is private. Code that
 * uses this source must handle a null result from every getter.
 */
package com.i2c.mobile.base.config;

import android.content.Context;

import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileConfigManager extends ConfigManager {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static FileConfigManager ourInstance = new FileConfigManager();

    public static FileConfigManager getInstance() {
        return ourInstance;
    }


    private FileConfigManager() {
    }


    @Override
    public void init() {
    }

    @Override
    public boolean isConfigAvailable(Context context) {
        // Always false, and saveConfigurationLocally does nothing here, so availability never
        // changes for this source.
        return false;
    }

    @Override
    public void saveConfigurationLocally(Context context) {
    }


    @Override
    public HashMap<String, String> getAppProperties(Context context) {
        return null;
    }

    @Override
    public ArrayList<WidgetInfo> getModuleProperties(Context context, String moduleName) {
        return null;
    }

    @Override
    public List<String> getSourceProperties(Context context, String moduleName) {
        return null;
    }

    @Override
    public ArrayList<WidgetInfo> getBottomBarProperties(Context context, String screenName) {
        return null;
    }

    @Override
    public HashMap<String, String> getThemeConfigs(Context context) {
        return null;
    }

    @Override
    public String getConfigParams(Context context, String paramName) {
        return null;

    }

    @Override
    public String getMessages(Context context, String msg_key) {
        return null;
    }

    @Override
    public HashMap<String, String> getWidgetProperties(Context context, String vcWidgetId, String taskId,
                                                       String vcId, String widgetId, String widgetTypeId) {
        return null;
    }

    @Override
    public String get_input_widget_style(Context context) {
        return null;
    }
}
