package com.lorlevan.game;

import org.json.JSONObject;

/**
 * An absent key gives defaultValue, and optInt also gives it for a value that is not a number.
 */
public class Utils {
    public static String getJSONObjectString(JSONObject json, String key, String defaultValue) {
        return json.has(key) ? json.optString(key, defaultValue) : defaultValue;
    }

    public static int getJSONObjectInteger(JSONObject json, String key, int defaultValue) {
        return json.has(key) ? json.optInt(key, defaultValue) : defaultValue;
    }
}
