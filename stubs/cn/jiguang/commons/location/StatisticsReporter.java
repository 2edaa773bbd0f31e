// Stand-in for JCore's (the JPush SDK core's) statistics reporter, which sends event codes to JPush: here each code is
// written to the platform log (tag "JCoreStats"), as there is no JPush service to send it to.
package cn.jiguang.commons.location;

import android.util.Log;

final class StatisticsReporter {

    private static final StatisticsReporter INSTANCE = new StatisticsReporter();

    static StatisticsReporter getInstance() {
        return INSTANCE;
    }

    void report(Integer code) {
        Log.i("JCoreStats", "report:" + code);
    }
}
