package app.core.common.helper;

import android.app.Activity;
import android.view.View;

import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.webview.CmsWebView;

/** What a detail screen does once its page has loaded. */
public class WebPageHelper {

    /** Uncovers the page: its loading view goes, the page and the bar below it show (null: the screen has none). */
    public static void onPageLoaded(Activity activity, LoadingView loadingView, CmsWebView webView, View bottomView) {
        if (activity.isFinishing()) {
            return;
        }
        if (loadingView != null) {
            loadingView.hideLoading();
        }
        webView.setVisibility(View.VISIBLE);
        if (bottomView != null) {
            bottomView.setVisibility(View.VISIBLE);
        }
    }
}
