/*
 * Opens the scanner screen when the page asks; nothing here answers the page, and any scan result
 * is left to that activity.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Intent;

import com.drabetro.cloud.activities.FiveScannerActivity;

/**
 * qrcodeScan: opens the QR scanner.
 */
public class QrcodeBridge {

    private final Activity activity;

    public QrcodeBridge(Activity activity) {
        this.activity = activity;
    }

    public void scan() {
        activity.startActivity(new Intent(activity, FiveScannerActivity.class));
    }
}
