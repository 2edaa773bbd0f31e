/*
 * Answers three device queries from the page, each building a small ordered map or entity and
 * passing it to answer. Brightness prefers the window's own setting over the system one.
 * Permission state comes from one ContextCompat check per permission, with several answer fields
 * sharing a single result.
 */
package app.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.drabetro.cloud.entities.JsSdkDeviceAuthEntity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * deviceGetInfo: the device and the app; devicebrightness: the screen's brightness (0-255, the screen's own setting
 * when the page set one); getDeviceAuth: which permissions the app holds.
 */
public class DeviceBridge extends BridgeModule {

    public DeviceBridge(Activity activity, Handler handler) {
        super(activity, handler);
    }

    public void getDeviceInfo() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("system", "android");
        data.put("version", Build.VERSION.RELEASE);
        data.put("model", Build.MODEL);
        data.put("brand", Build.BRAND);
        try {
            // If the package lookup fails, the version is sent as an empty string, so the key is
            // never left out.
            data.put("appversion", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            data.put("appversion", "");
        }
        answer("deviceGetInfo", data);
    }

    public void getBrightness() {
        // screenBrightness is a fraction from 0 to 1 when the window has set one, and negative
        // when it has not.
        float own = activity.getWindow().getAttributes().screenBrightness;
        // A window value of 0.5 gives round(127.5) = 128. Without a window value, the system
        // setting is read, falling back to 125 when it can't be found.
        int brightness = own >= 0 ? Math.round(own * 255)
                : Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("brightness", brightness);
        answer("devicebrightness", data);
    }

    /**
     * Permission checks use the activity passed in, not the field.
     */
    public void getDeviceAuth(Activity activity) {
        JsSdkDeviceAuthEntity.JsSdkDeviceAuth auth = new JsSdkDeviceAuthEntity.JsSdkDeviceAuth();
        // Both the photo and the storage fields report the read-storage permission.
        boolean storage = granted(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Location counts as granted when either the fine or the coarse permission is held, and
        // the same value fills location and asyncGetLocation.
        boolean location = granted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        auth.setPhoto(storage);
        auth.setStorage(storage);
        auth.setCamera(granted(activity, Manifest.permission.CAMERA));
        auth.setLocation(location);
        auth.setAsyncGetLocation(location);
        JsSdkDeviceAuthEntity entity = new JsSdkDeviceAuthEntity();
        // State is always true: the answer reports which permissions are held, not whether any is
        // missing.
        entity.setState(true);
        entity.setData(auth);
        answer("getDeviceAuth", entity);
    }

    private static boolean granted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
