// Stand-in for Huawei HMS Core's com.huawei.hms.utils.Util (not served by Maven Central): only isEMUI().
package com.huawei.hms.utils;

import android.os.Build;

public class Util {

    public static boolean isEMUI() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
