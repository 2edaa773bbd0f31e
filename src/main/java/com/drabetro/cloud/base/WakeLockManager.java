/*
 * Wraps a single screen-bright wake lock created in the constructor, which acquire and release
 * then share.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while held (while a video plays).
 */
public class WakeLockManager {

    private final PowerManager.WakeLock wakeLock;

    public WakeLockManager(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "hbyt:video");
        // With reference counting off, repeated acquire calls are all undone by one release.
        wakeLock.setReferenceCounted(false);
    }

    public void acquire() {
        wakeLock.acquire();
    }

    public void release() {
        // The isHeld check makes release do nothing when the lock isn't held, for example before
        // any acquire.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
