/*
 * Converts dp to pixels by the screen density, rounding: 1.3dp at density 2 gives 3.
 */
package com.zt.player;

import android.content.Context;

public class CTUtils {

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
