package com.drabetro.cloud.wechatandweibo;

import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.startedNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskNewsDetailsActivity;
import com.drabetro.cloud.entities.TwoWeiConfigEntity;
import com.drabetro.cloud.entities.TwoWeiEntity;
import com.drabetro.cloud.wechatandweibo.activity.WXEntryActivity;
import com.drabetro.cloud.wechatandweibo.view.TwoWeiTabView;
import com.drabetro.cloud.wechatandweibo.view.WeiBoView;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.share.NavigationHelper;
import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class WeChatWeiboTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        CmsServer.start();
        host = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
    }

    /** A card as it is shown: in the screen (its text is set once it is attached). */
    private WeiBoView weiboCard() {
        WeiBoView card = new WeiBoView(host);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(card);
        return card;
    }

    /**
     * Sets only the two switches this test varies, the Weibo flag first and the WeChat flag
     * second; every other field of the config keeps its default.
     */
    private static TwoWeiConfigEntity config(int showwb, int showwx) {
        TwoWeiConfigEntity config = new TwoWeiConfigEntity();
        config.showwb = showwb;
        config.showwx = showwx;
        return config;
    }

    /**
     * The post's fields are fixed sample values; only contentid is chosen by the caller.
     */
    private TwoWeiEntity.MetaData weiboPost(String contentid) {
        TwoWeiEntity.MetaData data = new TwoWeiEntity.MetaData();
        data.name = "湖北发布";
        data.time = "09:15";
        data.weiboid = "hbfb";
        data.contentid = contentid;
        data.content = "全省高速公路今日起恢复通行。";
        return data;
    }

    @Test
    public void wechatAppMessageOpensTheScreenItsExtInfoNames() {
        // The link names appid -14 and id 7002, which the entry screen should forward as
        // AskNewsDetailsActivity with the extra id 7002.
        Intent fromWeChat = new Intent(host, WXEntryActivity.class).putExtra("extInfo", "hbyt://open?appid=-14&id=7002");
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();

        Intent opened = shadowOf(entry).getNextStartedActivity();
        assertEquals(AskNewsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7002", opened.getStringExtra("id"));
        assertTrue(entry.isFinishing());

        // putExtra replaces extInfo on the same intent with a link that has no query; that case
        // should fall back to opening the home screen.
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat.putExtra("extInfo", "hbyt://open")).setup();
        assertEquals(HomeAppFiveActivity.class.getName(), startedNext(host).getComponent().getClassName());

        // The same kind of link, given as the intent's data to NavigationHelper rather than as an
        // extInfo extra, should reach the same screen, here with id 7003.
        NavigationHelper.navigate(host, new Intent().setData(Uri.parse("hbyt://open?appid=-14&id=7003")));
        assertEquals("7003", startedNext(host).getStringExtra("id"));
    }

    @Test
    public void tabsHideUnlessBothCardsAreOnAndPreselectTheOneThatIs() {
        TwoWeiTabView wechatOnly = new TwoWeiTabView(host, null);
        // config(0, 1) turns on WeChat only: the tabs hide because only one card is shown, and
        // position 1 is preselected.
        wechatOnly.bindConfig(config(0, 1));
        assertEquals(View.GONE, wechatOnly.getVisibility());
        assertEquals(1, wechatOnly.getCurPos());

        TwoWeiTabView weiboOnly = new TwoWeiTabView(host, null);
        weiboOnly.bindConfig(config(1, 0));
        assertEquals(0, weiboOnly.getCurPos());

        TwoWeiTabView none = new TwoWeiTabView(host, null);
        // With both switches off, the tabs are hidden as well.
        none.bindConfig(config(0, 0));
        assertEquals(View.GONE, none.getVisibility());
    }

    @Test
    public void weiboCardTellsWhenItsVideoCantBeAskedFor() {
        WeiBoView card = weiboCard();
        // Binds a post with contentid 9999, and the test expects the video request for it to fail.
        card.bindData(weiboPost("9999"));
        card.findViewById(R.id.videoLayout).performClick();
        String failed = host.getString(R.string.weibo_video_request_fail);
        // The video request answers asynchronously, so the toast text is checked through settle
        // instead of being asserted at once.
        settle(() -> failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
