package com.drabetro.cloud.cjy.changeareas;

import android.content.Context;

import com.zt.player.XmlUtils;

/**
 * The area (the CMS site) the reader has chosen, kept in the preferences; the app's own site until one is chosen.
 */
public class ChangeAreaUtils {

    public static String getSiteId(Context context) {
        return XmlUtils.getInstance(context).getKeyStringValue("siteid", "10702");
    }
}
