package com.zt.player;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences.
 */
public class XmlUtils {

    private final SharedPreferences preferences;

    private XmlUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("cms_cloud", Context.MODE_PRIVATE);
    }

    /** The preferences of the context's application (kept by the system, which hands the same ones to each caller). */
    public static XmlUtils getInstance(Context context) {
        return new XmlUtils(context);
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
