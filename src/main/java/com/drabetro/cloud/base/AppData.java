package com.drabetro.cloud.base;

import android.content.Context;

import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

/**
 * The app's start data kept in the preferences: the media platform's name.
 */
public class AppData {

    private static AppData instance;

    public static synchronized AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    public String getPlatformName(Context context) {
        return XmlUtils.getInstance(context).getKeyStringValue("platform_name", context.getString(R.string.rongjun_platform_name));
    }
}
