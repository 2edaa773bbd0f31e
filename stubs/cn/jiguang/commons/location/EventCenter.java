// Stand-in for JCore's (the JPush SDK core's) event center, which hands events to the SDK's modules: with no module
// here, each event is written to the platform log (tag "JCoreEvent") with its code and data.
package cn.jiguang.commons.location;

import android.util.Log;

final class EventCenter {

    private static final EventCenter INSTANCE = new EventCenter();

    static EventCenter getInstance() {
        return INSTANCE;
    }

    void post(int event, Object data) {
        Log.i("JCoreEvent", "post:" + event + ":" + data);
    }
}
