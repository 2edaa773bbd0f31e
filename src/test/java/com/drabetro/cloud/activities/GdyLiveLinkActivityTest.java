/*
 * Robolectric tests open the live-link activity on a news item whose url is LIVE, with CmsServer
 * started before each test. page() returns the web view only once it has been asked to load a url,
 * and back() feeds a back key straight to the activity. The first test runs the signed-out path:
 * the activity starts the GDY sign-in, and a login event makes it load the page with a token
 * appended. The other tests push entries into the shadow web view's history and check where each
 * back press lands and when the activity finishes.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.listener.LoginType;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cms.standin.CmsServer;
import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class GdyLiveLinkActivityTest {

    /**
     * LIVE already carries a query, so the test at the end of the first case expects the token
     * joined with "&" rather than "?".
     */
    private static final String LIVE = "https://web.guangdianyun.tv/live/88?uin=1";

    private GdyLiveLinkActivity activity;

    @Before
    public void startServer() throws Exception {
        CmsServer.start();
    }

    private void open() {
        // The item travels as the "newItem" extra, parsed from JSON just as a feed item would be.
        NewItem item = JSON.parseObject("{\"title\":\"直播：长江论坛\",\"url\":\"" + LIVE + "\"}", NewItem.class);
        activity = Robolectric.buildActivity(GdyLiveLinkActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GdyLiveLinkActivity.class).putExtra("newItem", item)).setup().get();
    }

    /** The live page's web view once it is shown. */
    private WebView page() {
        // The condition requires both that the view exists and that its shadow records a loaded
        // url, so the view returned has already been told what to show.
        settle(() -> activity.findViewById(R.id.webView) != null && shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        return activity.findViewById(R.id.webView);
    }

    private void back() {
        // Calling onKeyDown directly runs only the activity's own back handling, without key
        // dispatch through the window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void signedOutItAsksSignInThenShowsThePageWithItsToken() {
        // Clearing the stored account makes the activity open signed out.
        AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), null);
        open();
        // getNextStartedActivity consumes the queued intent, so later checks see only intents
        // started after this point.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(LoginType.GDY_LOGIN, login.getSerializableExtra("login_type"));

        signIn("1002");
        // The page loads only after this event, which carries the same GDY login type the sign-in
        // intent asked for.
        EventBus.getDefault().post(new LoginAccountEntity(LoginType.GDY_LOGIN, true));
        // \Q and \E quote LIVE so its dots and "?" match literally; for example LIVE +
        // "&token=gdy1002t42" matches, tying the token to account 1002.
        assertTrue(shadowOf(page()).getLastLoadedUrl().matches("\\Q" + LIVE + "\\E&token=gdy1002t\\d+"));
    }

    @Test
    public void backWalksTheHistorySkippingThePayPagesThenCloses() {
        signIn("1001");
        open();
        WebView webView = page();
        String first = shadowOf(webView).getLastLoadedUrl();
        // History now ends with the first page, a pay page, a weixin pay scheme, and a
        // post-payment page; one back from the last is expected to skip both pay entries.
        shadowOf(webView).pushEntryToHistory(first);
        shadowOf(webView).pushEntryToHistory("https://web.guangdianyun.tv/pay/wxh5pay?order=5");
        shadowOf(webView).pushEntryToHistory("weixin://wap/pay?prepayid=5");
        shadowOf(webView).pushEntryToHistory("https://web.guangdianyun.tv/live/88/paid");
        back();
        assertEquals(first, webView.getOriginalUrl());
        assertTrue(!activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesWhenNoEarlierPageIsLeftToShow() {
        signIn("1001");
        open();
        WebView webView = page();
        // Here no ordinary page is pushed ahead of the pay entries, so a single back is expected
        // to finish the activity.
        shadowOf(webView).pushEntryToHistory("https://web.guangdianyun.tv/pay/wxh5pay?order=5");
        shadowOf(webView).pushEntryToHistory("https://web.guangdianyun.tv/live/88/paid");
        back();
        assertTrue(activity.isFinishing());
    }
}
