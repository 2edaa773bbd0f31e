/*
 * Gives the device's Android id, falling back to a random id made on first need and stored in the
 * app's preferences under device_id, and passes the screen-width lookup through to DeviceUtils2.
 */
package com.drabetro.ctmediacloud.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.drabetro.cloud.utils.DeviceUtils2;
import com.zt.player.XmlUtils;

import java.util.UUID;

public class DeviceUtils {

    /** The device's Android id; where the system gives none, an id made once for this install and kept. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty Android id falls through to the stored one.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        XmlUtils preferences = XmlUtils.getInstance(context);
        id = preferences.getKeyStringValue("device_id", "");
        if (id.isEmpty()) {
            // A random UUID without its dashes gives 32 hex characters; saving it lets later calls
            // return it instead of making a new one.
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.saveKey("device_id", id);
        }
        return id;
    }

    public static int getScreenWidth(Context context) {
        return DeviceUtils2.getScreenWidth(context);
    }
}
