package com.drabetro.cloud.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.drabetro.cloud.entities.StartBottomPic;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The app template's settings (navigation style, share targets, theme...), kept as app preferences with the
 * template's defaults.
 */
public class TemplateManager {

    private static String get(Context context, String key, String defaultValue) {
        return XmlUtils.getInstance(context).getKeyStringValue(key, defaultValue);
    }

    private static int getInt(Context context, String key, int defaultValue) {
        try {
            return Integer.parseInt(get(context, key, ""));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The version of the CMS's API the template speaks. */
    public static int getApiVersion(Context context) {
        return getInt(context, "api_version", 1);
    }

    /** The navigation style; 5 is the five-tab app with its bottom share panel. */
    public static int getNavType(Context context) {
        return getInt(context, "nav_type", 5);
    }

    /** The share targets the template turns on: WeixiSession, WeixiTimeline, SinaWeibo, QQ. */
    public static HashSet<String> getShareConfigName(Context context) {
        String names = get(context, "share_config", "WeixiSession,WeixiTimeline,SinaWeibo,QQ");
        return new HashSet<>(Arrays.asList(names.split(",")));
    }

    /** The picture shares carry when set (the app's icon on the web). */
    public static String getBackiconUrl(Context context) {
        return get(context, "backicon", "");
    }

    public static String getBackIcon(Context context) {
        return getBackiconUrl(context);
    }

    /** The theme's gradient, start and end colour. */
    public static int[] getGradientThemeColor(Context context) {
        int theme = ContextCompat.getColor(context, R.color.color_theme);
        return new int[]{theme, ContextCompat.getColor(context, R.color.color_theme_end)};
    }

    /** The grey (mourning) theme. */
    public static boolean isGreyTheme(Context context) {
        return "1".equals(get(context, "grey_theme", "0"));
    }

    public static boolean isMealCardOpen(Context context) {
        return "1".equals(get(context, "meal_card", "0"));
    }

    /** The picture at the bottom of the Mine tab, or null. */
    public static StartBottomPic getStartBottomPic(Context context) {
        String json = get(context, "start_bottom_pic", "");
        return TextUtils.isEmpty(json) ? null : FastJsonTools.createJsonBean(json, StartBottomPic.class);
    }
}
