/*
 * Robolectric tests for the goods-detail activity, which is opened with a goods id and an exchange
 * statement and fetches the goods from CmsServer. loadedPage() waits for either the HTML handed to
 * the web view or the empty view, completes the page load so the confirm button appears, and
 * returns the HTML or null. One test checks rendering, sharing, and an unknown id; the other walks
 * the confirm button through signed out, too few points, and a successful hand-off to the address
 * screen.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.drabetro.cloud.base.AccountUtils;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class GoodDetailActivityTest {

    private GoodDetailActivity activity;
    private View confirm;

    @Before
    public void startServer() throws Exception {
        CmsServer.start();
    }

    private void open(String goodsId) {
        // confirm is looked up after setup, so every test must call open first; the "statement"
        // extra is expected to reach the address screen unchanged.
        activity = Robolectric.buildActivity(GoodDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GoodDetailActivity.class).putExtra("goods_id", goodsId).putExtra("statement", "兑换须知")).setup().get();
        confirm = activity.findViewById(R.id.gooddetail_tv_confirm);
    }

    /** The goods page once it has loaded in the web view. */
    private String loadedPage() {
        WebView webView = activity.findViewById(R.id.webView);
        // The loading_empty view is the failure path, as with goods 9999, so the wait ends either
        // way.
        settle(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null || activity.findViewById(R.id.loading_empty).isShown());
        // No HTML means the empty view won.
        if (shadowOf(webView).getLastLoadDataWithBaseURL() == null) {
            return null;
        }
        // Nothing fires page-finished callbacks in the test host, so they are run by hand; the
        // confirm button is awaited only after this.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        webView.loadUrl("about:blank");
        settle(() -> confirm.isShown());
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void goodsPageRendersAndShares() {
        open("3001");
        assertTrue(loadedPage().contains("保温杯"));
        // The title's right button is expected to open the share dialog.
        activity.findViewById(R.id.title_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        open("9999");
        assertEquals(null, loadedPage());
    }

    @Test
    public void confirmAsksSignInThenChecksTheExchangeThenOpensTheAddress() {
        // Clearing the account makes the first confirm ask for sign-in instead of checking the
        // exchange.
        AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), null);
        open("3001");
        loadedPage();
        confirm.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        signIn("1002");
        confirm.performClick();
        // Account 1002 is expected to get the points-shortage toast, and no screen is started.
        settle(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));

        signIn("1001");
        confirm.performClick();
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent address = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodDetailAdressActivity.class.getName(), address.getComponent().getClassName());
        // The extras below are the contract with the address screen; -1 as the default makes a
        // missing int extra fail.
        assertEquals("1001", address.getStringExtra("bind_id"));
        assertEquals("3001", address.getStringExtra("good_id"));
        assertEquals(1, address.getIntExtra("islimit", -1));
        assertEquals(1, address.getIntExtra("type", -1));
        assertEquals("兑换须知", address.getStringExtra("statement"));
    }
}
