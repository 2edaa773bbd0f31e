/*
 * Tells the page what kind of connection is active by reading ConnectivityManager's active network
 * and answering with a single type value.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.util.Collections;

/**
 * networkGetInfo: the connection the device is on, wifi, mobile or none.
 */
public class NetworkBridge extends BridgeModule {

    public NetworkBridge(Activity activity, Handler handler) {
        super(activity, handler);
    }

    public void getNetworkInfo() {
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as none; any connected type other
        // than wifi is reported as mobile.
        String type = info == null || !info.isConnected() ? "none"
                : info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        answer("networkGetInfo", Collections.singletonMap("type", type));
    }
}
