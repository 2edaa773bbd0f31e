// Stand-in for MobSDK (ShareSDK's base, a vendor SDK no registry serves): getContext() gives the application, which
// the real SDK captures when it starts with the app.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
