/*
 * Sets a GradientDrawable's fill after mutate(), so drawables sharing its constant state keep
 * their colour.
 */
package com.drabetro.cloud.utils;

import android.graphics.drawable.GradientDrawable;

public class GradientDrawableUtils {

    public static void setColor(GradientDrawable drawable, int color) {
        drawable.mutate();
        drawable.setColor(color);
    }
}
