/*
 * Implements IConfigurationManager without behaviour. Both save overloads do nothing and every
 * lookup returns null, so callers using this loader get no configuration and must handle null
 * results.
 */
package com.i2c.mobile.base.databases;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

/**
 * Local file configuration loader.
 * <p/>
 * //TODO Implement local Config Loader
 */
public class FileConfigLoader extends IConfigurationManager {

    @Override
    public void saveConfigurationLocally(String privateChoice, Context context) {

    }

    @Override
    public void saveConfigurationLocally(File privateChoice, Context context) {

    }

    @Override
    public String getConfigParams(String key) {
        // Returns null for every key, including a null key.
        return null;
    }

    @Override
    public HashMap<String, String> getWidgetProperties(String widgetCode, String appId) {
        return null;
    }

    @Override
    public HashMap<String, String> getThemeConfigs() {
        return null;
    }

}
