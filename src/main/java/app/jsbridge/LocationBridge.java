/*
 * Gives the page the device's position and opens positions on a map. getLocationInfo requests no
 * new fix; it asks each enabled provider for its last known location and keeps the newest. openMap
 * hands a geo: uri to whatever application handles it.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * locationGetInfo: the device's last known position (state false when there is none or it may not be read);
 * locationMap: the place on a map application.
 */
public class LocationBridge extends BridgeModule {

    public LocationBridge(Activity activity, Handler handler) {
        super(activity, handler);
    }

    public void getLocationInfo(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            // getProviders(true) lists only enabled providers. Among their last locations, the one
            // with the latest time wins, so a GPS fix newer than a network fix is kept.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            location = null;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", location != null);
        if (location != null) {
            data.put("latitude", location.getLatitude());
            data.put("longitude", location.getLongitude());
        }
        answer("locationGetInfo", data);
    }

    public void openMap(double latitude, double longitude, String desc) {
        // The coordinates serve both as the map's center and as the query, with the description
        // uri-encoded in parentheses as the place's label.
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + Uri.encode(desc) + ")");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
