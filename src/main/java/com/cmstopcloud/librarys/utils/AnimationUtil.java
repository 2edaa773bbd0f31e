package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Context;

import com.linker.hbyt.R;

public class AnimationUtil {

    /** The transition of a screen just opened: type 0 slides it in from the right. */
    public static void setActivityAnimation(Context context, int type) {
        // Only an Activity with type 0 gets a transition: the new screen slides in from the
        // left-in animation while the old one fades. Other contexts and types keep the default.
        if (context instanceof Activity && type == 0) {
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in, android.R.anim.fade_out);
        }
    }
}
