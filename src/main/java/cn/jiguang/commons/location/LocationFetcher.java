/*
 * Supplies callers with a device location without making them wait for a fix. getLocation answers
 * from an in-memory fix younger than 40 seconds, or else from a JSON copy in SpCache up to a day
 * old, and either way starts at most one background refresh. The refresh runs on ThreadPool, picks
 * the first enabled provider, registers a listener on a dedicated HandlerThread and waits on a
 * CountDownLatch with a timeout that depends on the provider. The listener stores each fix in
 * memory, persists it and posts it to EventCenter before opening the latch. On timeout the refresh
 * falls back to system last-known fixes, each reused per provider for two seconds, and retries
 * once with the failed provider excluded.
 */
package cn.jiguang.commons.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

@SuppressLint("MissingPermission")
public final class LocationFetcher {

    /**
     * Order matters: requestLocation takes the first enabled entry, so passive beats network and
     * network beats gps, with passive skipped until cacheReady is set.
     */
    private static final String[] PROVIDERS = { LocationManager.PASSIVE_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER };
    /**
     * Written only by LocationCallback and by getLocation when it promotes a persisted fix.
     * requestLocation reads it after the latch opens.
     */
    final AtomicReference<LocationInfo> cachedLocation = new AtomicReference<>();
    private final AtomicReference<String> currentProvider = new AtomicReference<>();
    /**
     * This field, listenerRef and currentProvider describe the request in flight.
     * requestLocation's finally block resets all three to null.
     */
    final AtomicReference<CountDownLatch> latchRef = new AtomicReference<>();
    private final AtomicReference<LocationListener> listenerRef = new AtomicReference<>();
    final LocationManager locationManager;
    /**
     * Becomes true after the first fix arrives through the listener. From then on, passive is
     * eligible in provider selection.
     */
    final AtomicBoolean cacheReady = new AtomicBoolean(false);
    /**
     * True while a LocationBgTask is queued or running. triggerBackgroundRefresh sets it by
     * compareAndSet and the task clears it when it ends.
     */
    final AtomicBoolean bgRunning = new AtomicBoolean(false);
    private final Runnable backgroundTask = new LocationBgTask();
    /**
     * Created lazily by ensureWorkerThread. Volatile so the unlocked first check there sees a
     * fully published thread and handler.
     */
    private volatile HandlerThread workerThread;
    private volatile Handler workerHandler;

    private LocationFetcher() {
        Context ctx = AppContext.getContext();
        // Null when AppContext has no context. getLocation then reports code 3019 and returns
        // null, and the helpers treat a null manager as "no provider".
        this.locationManager = ctx != null ? (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE) : null;
    }

    /**
     * Holder idiom: the instance is built on the first call, and class initialisation makes that
     * thread-safe without locking.
     */
    public static LocationFetcher getInstance() {
        return LocationFetcherHolder.INSTANCE;
    }

    /**
     * Never waits for a fix. It returns null, each case with its own report code, when the manager
     * is missing, permission is absent on API 23+, or location services are off. Otherwise it
     * returns a cached fix or null and starts a background refresh in both cases.
     */
    public final LocationInfo getLocation() {
        if (locationManager == null) {
            Logger.error("LocationUtils", "loc:err:mgr_null");
            StatisticsReporter.getInstance().report(3019);
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasLocationPermission()) {
            Logger.error("LocationUtils", "loc:err:no_perm");
            StatisticsReporter.getInstance().report(3018);
            return null;
        }
        if (!isLocationServiceEnabled()) {
            Logger.error("LocationUtils", "loc:err:service_disabled");
            StatisticsReporter.getInstance().report(3024);
            return null;
        }

        Logger.info("LocationUtils", "loc:start");

        LocationInfo effectiveCache = cachedLocation.get();
        if (effectiveCache != null) {
            // The fix time is compared, not the time it was received. The abs makes a clock set
            // backwards also count as age: a fix 50 s from now either way gives 50000, which is at
            // least 40000, so it is a miss.
            long age = System.currentTimeMillis() - effectiveCache.time;
            if (Math.abs(age) >= 40_000L) {
                effectiveCache = null;
            }
        }
        if (effectiveCache != null) {
            Logger.info("LocationUtils", "loc:cache_hit:lat=" + effectiveCache.latitude + ",lng=" + effectiveCache.longitude);
            StatisticsReporter.getInstance().report(3000);
            triggerBackgroundRefresh();
            return effectiveCache;
        }

        Logger.info("LocationUtils", "loc:cache_miss");
        // The persisted copy may be up to a day old, far beyond the 40-second memory window.
        effectiveCache = loadCachedLocation();
        if (effectiveCache != null) {
            Logger.info("LocationUtils", "loc:sp_hit:lat=" + effectiveCache.latitude + ",lng=" + effectiveCache.longitude);
            StatisticsReporter.getInstance().report(3000);
            // Promoted to memory, but the next call still measures age from the fix time, so an
            // older copy misses memory again and is reloaded.
            cachedLocation.set(effectiveCache);
            triggerBackgroundRefresh();
            return effectiveCache;
        }

        Logger.info("LocationUtils", "loc:sp_miss");
        Logger.info("LocationUtils", "loc:no_data:trigger_bg");
        StatisticsReporter.getInstance().report(3001);

        // With nothing cached the caller gets null now. The fix arrives later through
        // cachedLocation and the event posted by the listener.
        triggerBackgroundRefresh();
        return null;
    }

    /**
     * Blocks its thread for up to the provider timeout, or two timeouts when it retries. It is run
     * from LocationBgTask on a ThreadPool thread, never on the caller of getLocation.
     */
    @SuppressLint("MissingPermission")
    private LocationInfo requestLocation(String excludeProvider) {
        String best = null;
        boolean skipPassive = !cacheReady.get();
        for (String p : PROVIDERS) {
            if (p.equals(excludeProvider)) continue;
            if (skipPassive && LocationManager.PASSIVE_PROVIDER.equals(p)) continue;
            if (!isProviderEnabled(p)) continue;
            best = p;
            Logger.info("LocationUtils", "loc:best_provider:" + p);
            break;
        }

        // No usable provider means no listener and no wait. It tries recent last-known fixes and
        // then the persisted copy.
        if (best == null) {
            Logger.error("LocationUtils", "loc:no_provider");
            LocationInfo fromLast = fetchFromProviders(true);
            if (fromLast != null) return fromLast;
            return loadCachedLocation();
        }

        if (!isLocationAllowed()) {
            Logger.info("LocationUtils", "loc:req:fail:po");
            return null;
        }

        currentProvider.set(best);

        // A fresh latch of count one for each request. It opens on a fix, on provider loss or
        // out-of-service status, or on any registration error.
        CountDownLatch latch = new CountDownLatch(1);
        latchRef.set(latch);

        final LocationListener listener = new LocationCallback(latch);
        listenerRef.set(listener);

        try {
            long startMs = System.currentTimeMillis();
            try {
                ensureWorkerThread();
                String providerLocal = currentProvider.get();
                LocationListener l = listenerRef.get();
                if (locationManager != null && providerLocal != null && l != null) {
                    if (isProviderEnabled(providerLocal)) {
                        // Registration happens on the worker looper, so callbacks are delivered
                        // there while this thread blocks on the latch.
                        workerHandler.post(new LocationRequestTask(providerLocal, l));
                    } else {
                        Logger.error("LocationUtils", "loc:req_err:provider_disabled:" + providerLocal);
                        // Opening the latch makes await return true at once. The method then
                        // returns whatever cachedLocation already holds, which may be an earlier
                        // fix or null.
                        countDown(latchRef.get());
                    }
                } else {
                    Logger.error("LocationUtils", "loc:req_err:null_param");
                    countDown(latchRef.get());
                }
            } catch (Throwable t) {
                Logger.error("LocationUtils", "loc:req_err:" + t.getMessage());
                countDown(latchRef.get());
            }

            // Slower providers get a longer wait for their first fix
            long timeoutMs;
            // For example, a network request waits up to 5000 ms and a gps request up to 8000 ms.
            switch (best) {
                case LocationManager.PASSIVE_PROVIDER:
                    timeoutMs = 2000L;
                    break;
                case LocationManager.NETWORK_PROVIDER:
                    timeoutMs = 5000L;
                    break;
                case LocationManager.GPS_PROVIDER:
                    timeoutMs = 8000L;
                    break;
                default:
                    timeoutMs = 5000L;
                    break;
            }
            boolean gotLocation = latch.await(timeoutMs, TimeUnit.MILLISECONDS);
            // Whole seconds, truncated: 4700 ms is logged as 4.
            long dur = Math.abs(System.currentTimeMillis() - startMs) / 1000;
            if (gotLocation) {
                // An open latch does not prove a new fix arrived, since provider loss and errors
                // also open it. This can therefore be an earlier fix.
                LocationInfo result = cachedLocation.get();
                if (result != null) {
                    Logger.info("LocationUtils", "loc:req_ok:time=" + dur + "s");
                    return result;
                }
                Logger.error("LocationUtils", "loc:req:fail:latch_ok:cache_null");
                return null;
            } else {
                Logger.error("LocationUtils", "loc:req_timeout:" + best + ":" + dur + "s");
                // After a timeout, any last-known fix under five minutes old is returned instead
                // of retrying.
                LocationInfo fallback = fetchFromProviders(true);
                if (fallback != null) return fallback;
                if (excludeProvider == null) {
                    Logger.info("LocationUtils", "loc:req_retry");
                    // The retry passes the failed provider as excludeProvider, which is non-null,
                    // so it cannot retry again. A network timeout followed by a gps attempt can
                    // block for about 13 s.
                    return requestLocation(best);
                }
                return null;
            }
        } catch (InterruptedException e) {
            Logger.error("LocationUtils", "loc:err:interrupted:" + e.getMessage());
            // Restores the interrupt flag so the pool thread can still see it.
            Thread.currentThread().interrupt();
            return null;
        } finally {
            // Runs on every exit, including the retry's return. It unregisters the listener, opens
            // the latch if it is still closed and clears shared request state so the next request
            // starts empty.
            removeListener(listener);

            try {
                removeListener(listenerRef.get());
                countDown(latchRef.get());
                latchRef.set(null);
                listenerRef.set(null);
                currentProvider.set(null);
            } catch (Throwable e) {
                Logger.error("LocationUtils", "loc:err:cleanup:" + e.getMessage());
            }
        }
    }

    /**
     * Picks the best last-known fix across enabled providers and returns it only if it is under
     * five minutes old.
     */
    @SuppressLint("MissingPermission")
    private LocationInfo fetchFromProviders(boolean checkValid) {
        try {
            Location bestLoc = null;

            for (String pn : PROVIDERS) {
                try {
                    if (!isProviderEnabled(pn)) continue;

                    Location loc = getCachedLastKnownLocation(locationManager, pn);
                    if (loc != null) Logger.info("LocationUtils", "loc:lk:" + pn + ":ok");

                    // Prefer a clearly newer fix, otherwise the more accurate one
                    boolean useIt = loc != null;
                    if (useIt && bestLoc != null) {
                        // A fix more than two minutes newer wins and one more than two minutes
                        // older loses. Within that window, the smaller accuracy radius wins, or a
                        // newer fix that is at most 200 worse. Example: 60 s newer with accuracy
                        // 150 against 20 gives accDif 130, so it is taken.
                        long timeDif = loc.getTime() - bestLoc.getTime();
                        if (timeDif > 120_000L) useIt = true;
                        else if (timeDif < -120_000L) useIt = false;
                        else {
                            float accDif = loc.getAccuracy() - bestLoc.getAccuracy();
                            if (accDif < 0) useIt = true;
                            else if (timeDif > 0 && accDif <= 200f) useIt = true;
                            else useIt = false;
                        }
                    }
                    if (useIt) bestLoc = loc;
                } catch (Throwable e) {
                    Logger.error("LocationUtils", "loc:lk:" + pn + ":err:" + e.getMessage());
                }
            }

            if (bestLoc != null) {
                long age = Math.abs(System.currentTimeMillis() - bestLoc.getTime());
                boolean accept = age < 40_000L;
                // Together these accept any age under 300000 ms. A fix three minutes old is used
                // and one six minutes old is not.
                if (!accept && age < 300_000L) accept = true;
                if (accept) {
                    Logger.info("LocationUtils", "loc:lk:valid:age=" + age + "ms,provider=" + bestLoc.getProvider());
                    return toLocationInfo(bestLoc);
                }
                Logger.info("LocationUtils", "loc:lk:old:age=" + age + "ms");
            } else {
                Logger.info("LocationUtils", "loc:lk:null");
            }
            return null;
        } catch (Throwable e) {
            Logger.error("LocationUtils", "loc:lk:err:" + e.getMessage());
            return null;
        }
    }

    /**
     * Returns false for a null manager or any exception, so callers simply skip that provider.
     */
    private boolean isProviderEnabled(String provider) {
        try {
            return locationManager != null && locationManager.isProviderEnabled(provider);
        } catch (Throwable e) {
            Logger.error("LocationUtils", "loc:provider:err:" + e.getMessage());
            return false;
        }
    }

    /**
     * Double-checked locking: also rebuilds the thread if an earlier one has died, replacing the
     * handler with one on the new looper.
     */
    private void ensureWorkerThread() {
        if (workerThread == null || !workerThread.isAlive()) {
            synchronized (this) {
                if (workerThread == null || !workerThread.isAlive()) {
                    HandlerThread ht = new HandlerThread("jg_c_location");
                    ht.start();
                    workerThread = ht;
                    workerHandler = new Handler(ht.getLooper());
                }
            }
        }
    }

    private void removeListener(LocationListener listener) {
        try {
            if (locationManager != null && listener != null) {
                locationManager.removeUpdates(listener);
            }
        } catch (Throwable e) {
            Logger.error("LocationUtils", "loc:err:remove_updates:" + e.getMessage());
        }
    }

    /**
     * Counts down only while the count is positive, so repeated calls on the same latch are
     * harmless.
     */
    private static void countDown(CountDownLatch latch) {
        try {
            if (latch != null && latch.getCount() > 0) latch.countDown();
        } catch (Throwable e) {
            Logger.error("LocationUtils", "loc:signal:err:" + e.getMessage());
        }
    }

    /**
     * API 31+ asks the system location switch. Older versions count services as on if any of the
     * three providers is enabled.
     */
    public final boolean isLocationServiceEnabled() {
        try {
            if (locationManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    return locationManager.isLocationEnabled();
                } else {
                    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                           locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                           locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
                }
            }
        } catch (Throwable e) {
            Logger.error("LocationUtils", "gps:err:check:" + e.getMessage());
        }
        return false;
    }

    private void triggerBackgroundRefresh() {
        // Only the caller that flips false to true schedules the task. Concurrent or repeated
        // calls during a refresh are dropped.
        if (!bgRunning.compareAndSet(false, true)) {
            Logger.info("LocationUtils", "loc:bg:skip:running");
            return;
        }
        ThreadPool.getInstance().execute(backgroundTask, TaskType.LIGHT_TASK);
    }

    /**
     * When the switch query throws, location access defaults to allowed.
     */
    private static boolean isLocationAllowed() {
        try {
            return (boolean) FeatureSwitch.getInstance().query(1502, true, true, true, false, false);
        } catch (Throwable t) {
            return true;
        }
    }

    /**
     * Clears bgRunning on both the normal and the exception path. If it stayed true, every later
     * triggerBackgroundRefresh would be skipped.
     */
    private final class LocationBgTask implements Runnable {
        @Override
        public final void run() {
            try {
                Logger.info("LocationUtils", "loc:bg:start request");
                LocationInfo result = requestLocation(null);
                if (result != null) {
                    Logger.info("LocationUtils", "loc:bg:ok");
                } else {
                    Logger.info("LocationUtils", "loc:bg:failed");
                }
            } catch (Throwable t) {
                try {
                    Logger.error("LocationUtils", "loc:bg:err:" + t.getMessage());
                } finally {
                    bgRunning.set(false);
                    Logger.info("LocationUtils", "loc:bg:done");
                }
                return;
            }
            bgRunning.set(false);
            Logger.info("LocationUtils", "loc:bg:done");
        }
    }

    /**
     * Registers for updates at most every 2000 ms with no distance filter. A registration failure
     * opens the current latch so the requester does not wait out the whole timeout.
     */
    private final class LocationRequestTask implements Runnable {
        private final String provider;
        private final LocationListener listener;

        LocationRequestTask(String provider, LocationListener listener) {
            this.provider = provider;
            this.listener = listener;
        }

        @SuppressLint("MissingPermission")
        @Override
        public final void run() {
            try {
                locationManager.requestLocationUpdates(provider, 2000L, 0f, listener);
                Logger.info("LocationUtils", "loc:req_registered:" + provider);
            } catch (Throwable t) {
                Logger.error("LocationUtils", "loc:req_err:" + t.getMessage());
                countDown(latchRef.get());
            }
        }
    }

    /**
     * Each instance opens only the latch it was built with, so a late callback from an earlier
     * request cannot release a newer request's wait.
     */
    private final class LocationCallback implements LocationListener {
        private final CountDownLatch latch;

        LocationCallback(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public final void onLocationChanged(Location received) {
            try {
                LocationInfo newLoc = toLocationInfo(received);
                if (newLoc != null) {
                    Logger.info("LocationUtils", "loc:cache:updating");
                    // Memory is updated, then the event is posted and the fix persisted, and only
                    // then does finally open the latch. The requester therefore finds
                    // cachedLocation set once await returns.
                    cachedLocation.set(newLoc);
                    cacheReady.set(true);
                    EventCenter.getInstance().post(1502, newLoc);
                    saveLocation(newLoc);
                    Logger.info("LocationUtils", "loc:cache:updated");
                    Logger.info("LocationUtils", "loc:callback:ok:" + received.getProvider());
                }
            } catch (Throwable e) {
                Logger.error("LocationUtils", "loc:callback:err:" + e.getMessage());
            } finally {
                countDown(latch);
            }
        }

        @Override
        public final void onStatusChanged(String provider, int status, Bundle extras) {
            // Only OUT_OF_SERVICE ends the wait early. Temporary unavailability keeps waiting
            // until the timeout.
            if (status == LocationProvider.OUT_OF_SERVICE) {
                Logger.error("LocationUtils", "loc:provider_out:" + provider);
                countDown(latch);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.error("LocationUtils", "loc:provider_disabled:" + provider);
            countDown(latch);
        }

        @Override
        public void onProviderEnabled(String provider) {
        }
    }

    private static final class LocationFetcherHolder {
        static final LocationFetcher INSTANCE = new LocationFetcher();
    }

    // Last known location per provider, reused for a short time to avoid repeated system calls
    private static final class ProviderCacheEntry {
        final Location location;
        final long time;

        ProviderCacheEntry(Location location, long time) {
            this.location = location;
            this.time = time;
        }
    }

    /**
     * Keyed by provider name. A null result is cached too, so an empty provider is not queried
     * again for two seconds.
     */
    private final ConcurrentHashMap<String, ProviderCacheEntry> providerCache = new ConcurrentHashMap<>();

    /**
     * Entries younger than 2000 ms are returned without a system call: calls at 0 s and 1.5 s
     * cause one query, while a call at 2.5 s queries again. When isLocationAllowed is false, null
     * is stored and returned.
     */
    public final Location getCachedLastKnownLocation(LocationManager manager, String provider) {
        if (manager == null || provider == null) {
            Logger.error("LocationUtils", "loc:get:null_param");
            return null;
        }
        long now = System.currentTimeMillis();
        ProviderCacheEntry entry = providerCache.get(provider);
        if (entry != null && Math.abs(now - entry.time) < 2_000L) {
            Logger.info("LocationUtils", "loc:hit:" + provider);
            return entry.location;
        }
        Location location = null;
        try {
            if (isLocationAllowed()) {
                location = manager.getLastKnownLocation(provider);
            }
            Logger.info("LocationUtils", "loc:call:" + provider + ":ret=" + (location != null));
        } catch (SecurityException e) {
            Logger.error("LocationUtils", "loc:err:perm:" + provider + ":" + e.getMessage());
        } catch (Throwable t) {
            Logger.error("LocationUtils", "loc:err:" + provider + ":" + t.getMessage());
        }
        providerCache.put(provider, new ProviderCacheEntry(location, now));
        return location;
    }

    /**
     * Rebuilds a LocationInfo from the JSON written by saveLocation, using the same keys. Entries
     * at 0,0, with no usable time, or older than a day are deleted and treated as absent. A parse
     * error returns null but keeps the entry.
     */
    public final LocationInfo loadCachedLocation() {
        try {
            String json = SpCache.INSTANCE.getString("loc_gps_cache", null);
            if (TextUtils.isEmpty(json)) return null;
            JSONObject obj = new JSONObject(json);
            LocationInfo info = new LocationInfo();
            info.latitude = obj.optDouble("lat", 0);
            info.longitude = obj.optDouble("lng", 0);
            info.accuracy = obj.optDouble("acc", 0);
            info.altitude = obj.optDouble("alt", 0);
            info.bearing = obj.optDouble("bearing", 0);
            info.speed = obj.optDouble("speed", 0);
            info.time = obj.optLong("time", 0);
            info.fetchTime = obj.optLong("fetch", 0);
            info.provider = obj.optString("provider", "");
            info.mock = obj.optBoolean("mock", false);
            if (info.latitude == 0 && info.longitude == 0) {
                clearCache();
                return null;
            }
            // The receive time is preferred. If fetch is 0 the fix time is used, and if both are 0
            // the entry is discarded.
            long refTime = info.fetchTime > 0 ? info.fetchTime : info.time;
            if (refTime <= 0) {
                clearCache();
                return null;
            }
            long age = Math.abs(System.currentTimeMillis() - refTime);
            // 86400000 ms is 24 hours. An entry 25 hours old is removed and ignored.
            if (age > 86400000L) {
                Logger.info("LocationUtils", "loc:sp:expired:age_s=" + (age / 1000));
                clearCache();
                return null;
            }
            return info;
        } catch (Throwable e) {
            Logger.error("LocationUtils", "loc:sp:err:" + e.getMessage());
            return null;
        }
    }

    /**
     * A null provider is written as an empty string. Any failure is logged once at the end and
     * leaves the earlier stored copy in place.
     */
    private void saveLocation(LocationInfo info) {
        String errMsg = null;
        if (info == null) {
            errMsg = "loc:sp:save:null";
        } else {
            try {
                JSONObject obj = new JSONObject();
                obj.put("lat", info.latitude);
                obj.put("lng", info.longitude);
                obj.put("acc", info.accuracy);
                obj.put("alt", info.altitude);
                obj.put("bearing", info.bearing);
                obj.put("speed", info.speed);
                obj.put("time", info.time);
                obj.put("fetch", info.fetchTime);
                obj.put("provider", info.provider != null ? info.provider : "");
                obj.put("mock", info.mock);
                String json = obj.toString();
                Logger.info("LocationUtils", "loc:sp:saving:data=" + json);
                SpCache.INSTANCE.putString("loc_gps_cache", json);
                Logger.info("LocationUtils", "loc:sp:saved");
                return;
            } catch (Throwable e) {
                errMsg = "loc:sp:save:err:" + e.getMessage();
            }
        }
        Logger.error("LocationUtils", errMsg);
    }

    private static void clearCache() {
        try {
            SpCache.INSTANCE.remove("loc_gps_cache");
        } catch (Throwable t) {
            Logger.error("LocationUtils", "loc:sp:clear:err:" + t.getMessage());
        }
    }

    /**
     * fetchTime records when the fix was converted, separate from the fix's own time. The mock
     * flag is read only on API 23+ and is false otherwise.
     */
    private static LocationInfo toLocationInfo(Location loc) {
        if (loc == null) return null;
        LocationInfo info = new LocationInfo();
        info.latitude = loc.getLatitude();
        info.longitude = loc.getLongitude();
        info.accuracy = loc.getAccuracy();
        info.bearing = loc.getBearing();
        info.speed = loc.getSpeed();
        info.altitude = loc.getAltitude();
        info.provider = loc.getProvider();
        info.time = loc.getTime();
        info.fetchTime = System.currentTimeMillis();
        info.mock = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && loc.isFromMockProvider();
        return info;
    }

}
