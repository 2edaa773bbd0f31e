// Stand-in for JCore's (the JPush SDK core's) preference cache: the SDK's own preferences file of the app.
package cn.jiguang.commons.location;

import android.content.Context;
import android.content.SharedPreferences;

enum SpCache {
    INSTANCE;

    private static SharedPreferences preferences() {
        return AppContext.getContext().getSharedPreferences("cn.jiguang.sdk.cache", Context.MODE_PRIVATE);
    }

    String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
