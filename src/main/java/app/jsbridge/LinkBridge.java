package app.jsbridge;

import android.app.Activity;
import android.content.Intent;

import com.drabetro.cloud.activities.LinkActivity;

/**
 * linkOpen: opens an address in a new web page.
 */
public class LinkBridge {

    private final Activity activity;

    public LinkBridge(Activity activity) {
        this.activity = activity;
    }

    public void openLink(String url) {
        activity.startActivity(new Intent(activity, LinkActivity.class).putExtra("url", url));
    }
}
