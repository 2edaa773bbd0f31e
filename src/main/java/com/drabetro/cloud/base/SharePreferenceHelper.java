package com.drabetro.cloud.base;

import android.content.Context;

import com.zt.player.XmlUtils;

/**
 * App states kept in the preferences: whether the push list was read, and since when (seconds) it counts new pushes.
 */
public class SharePreferenceHelper {

    public static boolean getPushListReaded(Context context) {
        return "1".equals(XmlUtils.getInstance(context).getKeyStringValue("push_list_readed", ""));
    }

    public static void setPushListReaded(Context context, boolean readed) {
        XmlUtils.getInstance(context).saveKey("push_list_readed", readed ? "1" : "");
    }

    public static void setPushListStartDate(Context context, long seconds) {
        XmlUtils.getInstance(context).saveKey("push_list_start_date", seconds);
    }
}
