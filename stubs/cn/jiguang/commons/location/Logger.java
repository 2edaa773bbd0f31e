// Stand-in for JCore's (the JPush SDK core's) logger: to the platform log under the given tag.
package cn.jiguang.commons.location;

import android.util.Log;

final class Logger {

    static void info(String tag, String message) {
        Log.i(tag, message);
    }

    static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
