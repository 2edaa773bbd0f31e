/*
 * Opens the shop details screen for two shop ids served by CmsServer. For s13 the shop's HTML is
 * loaded into the WebView. For s12 the screen starts LinkActivity with a url ending in
 * /pic/cover.jpg and the title 商铺详情, then finishes itself.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class RongJunShopDetailsActivityTest {

    private RongJunShopDetailsActivity open(String shopId) {
        return Robolectric.buildActivity(RongJunShopDetailsActivity.class, new Intent().putExtra("shopid", shopId)).setup().get();
    }

    @Test
    public void showsTheShopsContentOrOpensItsLink() throws Exception {
        CmsServer.start();
        RongJunShopDetailsActivity content = open("s13");
        WebView web = content.findViewById(R.id.shop_detail_webview);
        // The WebView shadow records loadDataWithBaseURL, so its data can be compared with the
        // shop's HTML as served.
        settle(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>荣军眼科：验光配镜八折。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        RongJunShopDetailsActivity link = open("s12");
        // Waiting for isFinishing also covers the LinkActivity start, which is read from the
        // shadow right after.
        settle(link::isFinishing);
        Intent page = shadowOf(link).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/pic/cover.jpg"));
        assertEquals("商铺详情", page.getStringExtra("title"));
    }
}
