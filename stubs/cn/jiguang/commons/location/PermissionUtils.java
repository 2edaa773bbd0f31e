// Stand-in for JCore's (the JPush SDK core's) permission check: whether the app holds a location permission.
package cn.jiguang.commons.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

final class PermissionUtils {

    static boolean hasLocationPermission() {
        Context context = AppContext.getContext();
        return context != null
                && (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }
}
