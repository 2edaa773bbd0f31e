package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.drabetro.cloud.activities.EditAccountActivity;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskNewsDetailsActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.officialaccount.activity.OfficalAccountDetailActivity;

/**
 * Opens the screen a link names (a WeChat card's ext info, a push message): its parameters say what to open, an
 * ask-politics question (appid -14 and its id) or else the home screen, and go along as the screen's extras.
 */
public class NavigationHelper {

    /** The query parameters of the intent's link, e.g. hbyt://open?appid=-14&id=7001. */
    public static Bundle getBundleFromIntent(Intent intent) {
        // Stays empty when the intent has no link or an opaque one (e.g. mailto:), because
        // getQueryParameterNames throws on opaque URIs.
        Bundle bundle = new Bundle();
        Uri uri = intent.getData();
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                // When a name repeats, only its first value is kept.
                bundle.putString(name, uri.getQueryParameter(name));
            }
        }
        return bundle;
    }

    /** The screen the parameters name, with them as its extras. */
    public static Intent getTargetIntent(Context context, Bundle params) {
        // Only the exact string "-14" opens the ask screen; a missing or other appid opens home.
        Class<?> screen = "-14".equals(params.getString("appid")) ? AskNewsDetailsActivity.class : HomeAppFiveActivity.class;
        return new Intent(context, screen).putExtras(params);
    }

    public static void navigate(Context context, Intent intent) {
        // When the intent has any extras, they are used and its link is not read at all.
        Bundle params = intent.getExtras() != null ? intent.getExtras() : getBundleFromIntent(intent);
        ActivityUtils.startActivity(context, getTargetIntent(context, params));
    }

    public static void editUserProfile(Activity activity) {
        activity.startActivity(new Intent(activity, EditAccountActivity.class));
    }

    /** The official account's homepage. */
    public static void openPublicAccountHomepage(Activity activity, String accountId) {
        activity.startActivity(new Intent(activity, OfficalAccountDetailActivity.class).putExtra("accountid", accountId));
    }

    /** The system's settings of this app (its permissions). */
    public static void openSystemSetting(Activity activity) {
        // A package: URI naming this app opens its own details page.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
