/*
 * Keeps one shared instance holding the last resolved location and a single listener. A request
 * picks the first enabled provider, takes one fix on the main looper, geocodes it on a new
 * background thread, and posts the result back to the main thread, where it is stored and
 * announced. The location field is written only there and is volatile, so other threads can read
 * it. Set the listener before calling location, since a result goes only to whichever listener is
 * set when it arrives.
 */
package com.cmstopcloud.librarys.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.map.geolocation.TencentLocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's location: location(Context) asks the platform's location service for one fix, resolves its place with
 * the Geocoder, keeps it (getLocation, getAreas) and tells the listener (null when the app may not locate or no
 * provider is on).
 */
public class LocationUtils {

    /**
     * Called with null, on the caller's thread, when no provider could be used; otherwise with the
     * resolved location, on the main thread.
     */
    public interface LocationChangedListener {
        void locationChanged(TencentLocation location);
    }

    /**
     * Created lazily by getInstance; the method is synchronized so concurrent first calls get the
     * same object.
     */
    private static LocationUtils instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile TencentLocation location;
    /**
     * Only one listener is held; setting another replaces the previous one.
     */
    private LocationChangedListener listener;

    public static synchronized LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    /** The last location found, or null before there is one. */
    public TencentLocation getLocation() {
        return location;
    }

    /** The last location's province, city and district, joined by commas, or null before there is a location. */
    public String getAreas() {
        // Read once into a local so all three parts come from the same location even if a new one
        // is stored meanwhile.
        TencentLocation at = location;
        if (at == null) {
            return null;
        }
        List<String> areas = new ArrayList<>();
        for (String area : new String[]{at.getProvince(), at.getCity(), at.getDistrict()}) {
            // Skips null, empty and the "Unknown" placeholder PlatformLocation gives for a missing
            // district: province A, city B and no district give "A,B", and no parts give "".
            if (!TextUtils.isEmpty(area) && !"Unknown".equals(area)) {
                areas.add(area);
            }
        }
        return TextUtils.join(",", areas);
    }

    public void setOnLocationChangedListener(LocationChangedListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void location(Context context) {
        // The application context goes to the background geocode, so the caller's activity isn't
        // held by it.
        Context app = context.getApplicationContext();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        // Either fine or coarse permission is enough; without both, or without the service,
        // provider stays null.
        if (manager != null && (app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || app.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            // The order sets the preference: network, then GPS, then passive; the first enabled
            // one wins.
            for (String p : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                if (manager.isProviderEnabled(p)) {
                    provider = p;
                    break;
                }
            }
        }
        // With no usable provider the listener gets null at once, and the stored location is left
        // as it was.
        if (provider == null) {
            notifyListener(null);
            return;
        }
        // The fix arrives on the main looper; geocoding can block on the network, so it runs on a
        // new thread.
        manager.requestSingleUpdate(provider, fix -> new Thread(() -> resolve(app, fix)).start(), Looper.getMainLooper());
    }

    private void resolve(Context context, Location fix) {
        Address address = null;
        try {
            // Asks for at most one address in the Chinese locale; a failed lookup leaves address
            // null, but the fix still becomes a location.
            List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                address = found.get(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            // the place stays unknown
        }
        // Built on the background thread but stored and announced only inside the main-thread
        // post, so a resolved fix reaches the listener on the main thread.
        TencentLocation resolved = new PlatformLocation(fix, address);
        main.post(() -> {
            location = resolved;
            notifyListener(resolved);
        });
    }

    private void notifyListener(TencentLocation at) {
        if (listener != null) {
            listener.locationChanged(at);
        }
    }

    /** A fix of the platform's location service with the place the Geocoder found for it, if any. */
    private static final class PlatformLocation implements TencentLocation {

        private final Location fix;
        private final Address address;

        PlatformLocation(Location fix, Address address) {
            this.fix = fix;
            this.address = address;
        }

        @Override
        public double getLatitude() {
            return fix.getLatitude();
        }

        @Override
        public double getLongitude() {
            return fix.getLongitude();
        }

        @Override
        public String getName() {
            if (address == null) {
                return "";
            }
            String name = address.getFeatureName();
            // Falls back to the first address line when there is no feature name, and to "" when
            // there are no lines (max index -1).
            return name != null ? name : address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
        }

        @Override
        public String getProvince() {
            // Can still be null when the address has no admin area; getAreas skips null parts.
            return address == null ? "" : address.getAdminArea();
        }

        @Override
        public String getCity() {
            return address == null ? "" : address.getLocality();
        }

        @Override
        public String getDistrict() {
            String district = address == null ? null : address.getSubLocality();
            // An empty or missing district becomes "Unknown", which getAreas filters out.
            return TextUtils.isEmpty(district) ? "Unknown" : district;
        }
    }
}
