/*
 * Exercises the LocationFetcher singleton against Robolectric's shadow LocationManager.
 * getLocation refuses without permission or location service, and answers from an in-memory fix or
 * from a JSON fix saved in preferences while it is fresh. Otherwise it returns null while a
 * background request runs. The tests reach directly into the bgRunning, cachedLocation and
 * cacheReady fields and read outcomes from tagged log lines, so the checked log prefixes are part
 * of the contract. Because all tests share one instance, setup first waits for any background
 * request from an earlier test to finish, then resets its state.
 */
package cn.jiguang.commons.location;

import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LocationFetcherTest {

    /**
     * These three providers are all turned off in setup, and each test turns back on the set it
     * needs.
     */
    private static final String[] PROVIDERS = {LocationManager.PASSIVE_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.GPS_PROVIDER};
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationFetcher fetcher = LocationFetcher.getInstance();
    private ShadowLocationManager locations;
    private SharedPreferences cache;

    @Before
    public void noFixAnywhere() {
        // A background request left running by the previous test could otherwise write into the
        // caches after they are reset below.
        settle(() -> !fetcher.bgRunning.get());
        fetcher.cachedLocation.set(null);
        fetcher.cacheReady.set(false);
        locations = shadowOf(fetcher.locationManager);
        // Location service stays on, but every provider is off and has no last known fix, so a
        // test sees nothing until it enables providers or sets fixes itself.
        locations.setLocationEnabled(true);
        for (String provider : PROVIDERS) {
            locations.setProviderEnabled(provider, false);
            locations.setLastKnownLocation(provider, null);
        }
        // Fine location is granted by default, and the refusal test revokes it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        cache = app.getSharedPreferences("cn.jiguang.sdk.cache", Context.MODE_PRIVATE);
        // Assertions match on log lines, so lines from earlier tests must not count.
        ShadowLog.clear();
    }

    private static boolean logged(String tag, String message) {
        // Matches on a prefix, so a logged message may carry more detail after the checked text.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(message));
    }

    /**
     * Builds a fix that is ageMillis old by the wall clock, at a fixed longitude; only the
     * latitude is varied, so fixes can be told apart.
     */
    private static LocationInfo fix(double latitude, long ageMillis) {
        LocationInfo info = new LocationInfo();
        info.latitude = latitude;
        info.longitude = 114.3;
        info.time = System.currentTimeMillis() - ageMillis;
        return info;
    }

    private static Location platformFix(String provider, double latitude, long ageMillis) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(114.3);
        location.setTime(System.currentTimeMillis() - ageMillis);
        return location;
    }

    private void enable(String... providers) {
        for (String provider : providers) {
            locations.setProviderEnabled(provider, true);
        }
    }

    @Test
    public void refusesWithoutPermissionOrLocationService() {
        // With fine and coarse both denied, the fetcher returns null and logs 3018. Granting
        // coarse alone gets past that check, so switching off location service then yields 3024.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertNull(fetcher.getLocation());
        assertTrue(logged("JCoreStats", "report:3018"));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        locations.setLocationEnabled(false);
        assertNull(fetcher.getLocation());
        assertTrue(logged("JCoreStats", "report:3024"));
    }

    @Test
    public void servesTheMemoryCacheThenThePreferenceCacheWhileFresh() throws Exception {
        // A fix 10 seconds old in memory is returned as the very same object and logged as 3000.
        LocationInfo fresh = fix(30.1, 10_000);
        fetcher.cachedLocation.set(fresh);
        assertSame(fresh, fetcher.getLocation());
        assertTrue(logged("JCoreStats", "report:3000"));

        // Waits for any background request the previous call started, so it cannot overwrite the
        // state set next.
        settle(() -> !fetcher.bgRunning.get());
        // The 50-second-old memory fix is not served. The saved fix from an hour earlier
        // (3,600,000 ms) is returned instead and copied into memory, as latitude 30.2 in both
        // places shows.
        fetcher.cachedLocation.set(fix(30.1, 50_000));
        JSONObject saved = new JSONObject().put("lat", 30.2).put("lng", 114.3).put("fetch", System.currentTimeMillis() - 3_600_000);
        cache.edit().putString("loc_gps_cache", saved.toString()).commit();
        assertEquals(30.2, fetcher.getLocation().latitude, 0);
        assertEquals(30.2, fetcher.cachedLocation.get().latitude, 0);

        settle(() -> !fetcher.bgRunning.get());
        fetcher.cachedLocation.set(fix(30.1, 50_000));
        // At two days old (2 × 86,400,000 ms) the saved fix is refused: getLocation returns null,
        // logs 3001 and removes the preference key.
        saved.put("fetch", System.currentTimeMillis() - 2 * 86_400_000L);
        cache.edit().putString("loc_gps_cache", saved.toString()).commit();
        assertNull(fetcher.getLocation());
        assertTrue(logged("JCoreStats", "report:3001"));
        assertFalse(cache.contains("loc_gps_cache"));
    }

    @Test
    public void aFirstFixFromTheNetworkIsCachedSavedAndPosted() throws Exception {
        enable(PROVIDERS);
        // No fix is cached anywhere, so the first call returns null and the fix has to come from
        // the background request.
        assertNull(fetcher.getLocation());

        // passive is skipped until a first fix, and the network comes before GPS
        settle(() -> logged("LocationUtils", "loc:req_registered:network"));
        // The simulated network fix completes the request. Waiting for bgRunning to drop ensures
        // the memory cache, the preference and the post are all done before the checks.
        locations.simulateLocation(platformFix(LocationManager.NETWORK_PROVIDER, 30.6, 0));
        settle(() -> !fetcher.bgRunning.get());

        assertEquals(30.6, fetcher.cachedLocation.get().latitude, 0);
        assertTrue(fetcher.cacheReady.get());
        // The saved JSON keeps latitude under "lat", the same key the preference test writes.
        assertEquals(30.6, new JSONObject(cache.getString("loc_gps_cache", "")).getDouble("lat"), 0);
        assertTrue(logged("JCoreEvent", "post:1502:lat=30.6,lng=114.3,provider=network"));
    }

    @Test
    public void aSilentProviderTimesOutToAnotherProviderOrTheLastKnownFix() {
        // With cacheReady already true, passive is tried first, unlike the previous test. Passive
        // is enabled but silent, so it times out. The network's ten-minute-old last known fix is
        // judged old, so a retry registers the network provider, and its simulated fix then lands
        // in memory.
        fetcher.cacheReady.set(true);
        enable(LocationManager.PASSIVE_PROVIDER, LocationManager.NETWORK_PROVIDER);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, platformFix(LocationManager.NETWORK_PROVIDER, 30.7, 600_000));
        assertNull(fetcher.getLocation());
        settle(() -> logged("LocationUtils", "loc:req_registered:network"));
        assertTrue(logged("LocationUtils", "loc:req_timeout:passive"));
        assertTrue(logged("LocationUtils", "loc:lk:old"));
        assertTrue(logged("LocationUtils", "loc:req_retry"));
        locations.simulateLocation(platformFix(LocationManager.NETWORK_PROVIDER, 30.8, 0));
        settle(() -> !fetcher.bgRunning.get());
        assertEquals(30.8, fetcher.cachedLocation.get().latitude, 0);

        ShadowLog.clear();
        // With GPS also enabled and holding a one-minute-old last known fix, the passive timeout
        // is followed by a valid last known fix, and no retry is logged.
        enable(LocationManager.GPS_PROVIDER);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, platformFix(LocationManager.GPS_PROVIDER, 30.9, 60_000));
        fetcher.getLocation();
        settle(() -> !fetcher.bgRunning.get());
        assertTrue(logged("LocationUtils", "loc:req_timeout:passive"));
        assertTrue(logged("LocationUtils", "loc:lk:valid"));
        assertFalse(logged("LocationUtils", "loc:req_retry"));
    }
}
