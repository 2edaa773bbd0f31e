/*
 * Only forwards: bindTag hands every argument, in the same order, to RongJunViewUtils.applyTag, so
 * all tag behaviour lives there.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A news item's tag (live, special, ad, ...): RongJunViewUtils.applyTag.
 */
public class TagViewUtils {

    public static void bindTag(Context context, LinearLayout tagLayout, TextView tag, TextView tagIcon, int appId, int color,
                               boolean nonDefaultLogo) {
        RongJunViewUtils.applyTag(context, tagLayout, tag, tagIcon, appId, color, nonDefaultLogo);
    }
}
