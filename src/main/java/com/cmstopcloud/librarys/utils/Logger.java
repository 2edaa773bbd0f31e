package com.cmstopcloud.librarys.utils;

import android.util.Log;

/**
 * The library's log, under one tag.
 */
public class Logger {

    /**
     * Every message goes out at info level under this one tag, so filter logcat by "CmsTop".
     */
    private static final String TAG = "CmsTop";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
