/*
 * A lazily made singleton that reads the start data from the preferences on every call, with
 * fallbacks when nothing was saved.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

/**
 * The app's start data kept in the preferences: the start (splash) configuration and the media platform's name.
 */
public class AppData {

    private static AppData instance;

    /**
     * Synchronized so two threads cannot each make an instance; the instance holds no state of its
     * own.
     */
    public static synchronized AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    public SplashStartEntity getSplashStartEntity(Context context) {
        // The fallback JSON has an empty config object, so an unsaved value still parses into an
        // entity rather than failing on an empty string.
        String json = XmlUtils.getInstance(context).getKeyStringValue("splash_start", "{\"config\":{}}");
        return FastJsonTools.createJsonBean(json, SplashStartEntity.class);
    }

    public String getPlatformName(Context context) {
        // When no name was saved, the name bundled in the app's string resources is used.
        return XmlUtils.getInstance(context).getKeyStringValue("platform_name", context.getString(R.string.platform_name));
    }
}
