/*
 * Lazily created shared instance holding one Gson, which parses a JSON string into an object of
 * the class asked for.
 */
package com.i2c.mobile.base.json;

import com.google.gson.Gson;

/**
 * Turns server JSON into model objects.
 */
public class JsonManager {

    private static JsonManager instance;
    private final Gson gson = new Gson();

    public static JsonManager getInstance() {
        if (instance == null) {
            instance = new JsonManager();
        }
        return instance;
    }

    public <T> T transformJsonToObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
