// PLACEHOLDER for merge (issue 6): real one comes from issue 15
package app.share;

import android.app.Activity;

public class NavigationHelper {

    public static void editUserProfile(Activity activity) {
    }

    public static void openPublicAccountHomepage(Activity activity, String accountId) {
    }

    public static void openSystemSetting(Activity activity) {
    }
}
