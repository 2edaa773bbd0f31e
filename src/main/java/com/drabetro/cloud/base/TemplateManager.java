package com.drabetro.cloud.base;

import android.content.Context;

import com.zt.player.XmlUtils;

/**
 * The app's template: the settings the CMS gives the app, kept in the preferences.
 */
public class TemplateManager {

    /** The version of the CMS API the template names (3 until a template says otherwise). */
    public static int getApiVersion(Context context) {
        return (int) XmlUtils.getInstance(context).getKeyLongValue("api_version", 3);
    }
}
