// Stand-in for JCore's (the JPush SDK core's) application context holder, which the real SDK fills when it starts with
// the app: here the running application.
package cn.jiguang.commons.location;

import android.content.Context;

final class AppContext {

    static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
