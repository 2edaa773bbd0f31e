/*
 * Logging wrappers that forward to android.util.Log only while CmsCloudApplication.DEBUG_LOG is
 * true; with the flag off every call does nothing. The level methods share one fixed tag and
 * prefix the caller's subTag. The WithThrowable variants pass the caller's tag through unchanged
 * and hand the throwable to Log so its stack trace is printed.
 */
package com.drabetro.cloud.utils;

import android.util.Log;

import com.drabetro.cloud.base.CmsCloudApplication;

/**
 * 日志管理类
 *
 */
public class LogUtils {

    /**
     * For example verbose("Net", "ok") logs "Net:ok" under the DRABETRO tag, so one logcat filter
     * catches all of these methods.
     */
    public static void verbose(String subTag, String msg) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.v("DRABETRO", subTag + ":" + msg);
        }
    }

    public static void debug(String subTag, String msg) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.d("DRABETRO", subTag + ":" + msg);
        }
    }

    public static void info(String subTag, String msg) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.i("DRABETRO", subTag + ":" + msg);
        }
    }

    public static void warn(String subTag, String msg) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.w("DRABETRO", subTag + ":" + msg);
        }
    }

    /**
     * Short alias that routes straight to error, with the same tag and flag check.
     */
    public static void e(String subTag, String msg) {
        error(subTag, msg);
    }

    public static void error(String subTag, String msg) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.e("DRABETRO", subTag + ":" + msg);
        }
    }

    /**
     * Unlike the level methods, tag is used as is, so these lines do not appear under the DRABETRO
     * filter.
     */
    public static void debugWithThrowable(String tag, String msg, Throwable throwable) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.d(tag, msg, throwable);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.e(tag, msg, throwable);
        }
    }

    public static void warnWithThrowable(String tag, String msg, Throwable throwable) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.w(tag, msg, throwable);
        }
    }
}
