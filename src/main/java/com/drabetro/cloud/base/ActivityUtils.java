package com.drabetro.cloud.base;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.linker.hbyt.R;

public class ActivityUtils {

    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context, R.color.color_theme);
    }
}
