package com.zt.player;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences.
 */
public class XmlUtils {

    private static XmlUtils instance;
    private final SharedPreferences preferences;

    private XmlUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("cms_cloud", Context.MODE_PRIVATE);
    }

    public static synchronized XmlUtils getInstance(Context context) {
        if (instance == null) {
            instance = new XmlUtils(context);
        }
        return instance;
    }

    public void saveKey(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveKey(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String getKeyStringValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public long getKeyLongValue(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }
}
