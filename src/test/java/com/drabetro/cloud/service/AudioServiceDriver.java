package com.drabetro.cloud.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Runs FiveAudioPlayService as Android would: Robolectric only records startService, so deliver() hands each recorded
 * intent to the one running service (made on the first). stop() destroys it at the end of a test.
 */
public final class AudioServiceDriver {

    private ServiceController<FiveAudioPlayService> service;

    public void deliver() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Only the first intent creates the service. Later intents reach the same instance, as
            // repeated startService calls do.
            if (service == null) {
                service = Robolectric.buildService(FiveAudioPlayService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 0);
        }
    }

    public void stop() {
        // Null when no intent was ever delivered.
        if (service != null) {
            service.destroy();
        }
    }
}
