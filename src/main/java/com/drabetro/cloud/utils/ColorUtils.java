/*
 * Rebuilds a colour with a new alpha by splitting out its red, green and blue bytes.
 */
package com.drabetro.cloud.utils;

import android.graphics.Color;

public class ColorUtils {
    public static int withAlpha(int colorAlpha, int baseColor) {
        int[] rgb = splitRgb(baseColor);
        return Color.argb(colorAlpha, rgb[0], rgb[1], rgb[2]);
    }

    /**
     * Reads bytes from the low end up: 0xFF3366CC gives blue 0xCC, green 0x66 and red 0x33, and
     * the top alpha byte is dropped.
     */
    public static int[] splitRgb(int rgbValue) {
        int blue = rgbValue & 0xff;
        rgbValue = rgbValue >> 8;
        int green = rgbValue & 0xff;
        rgbValue = rgbValue >> 8;
        int red = rgbValue & 0xff;
        return new int[]{red,green,blue};
    }
}
