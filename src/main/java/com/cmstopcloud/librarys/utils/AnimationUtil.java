package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Context;

public class AnimationUtil {

    /** The transition of a screen just opened: type 0 slides it in from the right. */
    public static void setActivityAnimation(Context context, int type) {
        if (context instanceof Activity && type == 0) {
            ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        }
    }
}
