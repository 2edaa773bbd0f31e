package com.drabetro.cloud.wechatandweibo;

import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.LiveVideoPalyActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskNewsDetailsActivity;
import com.drabetro.cloud.entities.TwoWeiCommonEntity;
import com.drabetro.cloud.entities.TwoWeiConfigEntity;
import com.drabetro.cloud.entities.TwoWeiEntity;
import com.drabetro.cloud.wechatandweibo.activity.WXEntryActivity;
import com.drabetro.cloud.wechatandweibo.activity.WeChatActivity;
import com.drabetro.cloud.wechatandweibo.activity.WeiboPublicIDActivity;
import com.drabetro.cloud.wechatandweibo.view.TwoWeiTabView;
import com.drabetro.cloud.wechatandweibo.view.WeChatView;
import com.drabetro.cloud.wechatandweibo.view.WeiBoView;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cms.standin.CmsServer;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class WeChatWeiboTest {

    private CmsServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = CmsServer.start();
        host = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
    }

    private Intent started() {
        Intent[] intent = new Intent[1];
        settle(() -> (intent[0] = shadowOf(host).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** A card as it is shown: in the screen (its text is set once it is attached). */
    private WeiBoView weiboCard() {
        WeiBoView card = new WeiBoView(host);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(card);
        return card;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static TwoWeiCommonEntity item(String contentid, String title, String thumb) {
        TwoWeiCommonEntity item = new TwoWeiCommonEntity();
        item.contentid = contentid;
        item.title = title;
        item.thumb = thumb;
        return item;
    }

    private static TwoWeiConfigEntity config(int showwb, int showwx) {
        TwoWeiConfigEntity config = new TwoWeiConfigEntity();
        config.showwb = showwb;
        config.showwx = showwx;
        return config;
    }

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
        Intent fromWeChat = new Intent(host, WXEntryActivity.class).putExtra("extInfo", "hbyt://open?appid=-14&id=7002");
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();

        Intent opened = shadowOf(entry).getNextStartedActivity();
        assertEquals(AskNewsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7002", opened.getStringExtra("id"));
        assertTrue(entry.isFinishing());

        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat.putExtra("extInfo", "hbyt://open")).setup();
        assertEquals(HomeAppFiveActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void tabsShowWhenBothCardsAreOnAndReportTheTappedOne() {
        TwoWeiTabView tabs = new TwoWeiTabView(host, null);
        List<Integer> tapped = new ArrayList<>();
        tabs.setOnTabChangeListener(pos -> {
            tapped.add(pos);
            return Unit.INSTANCE;
        });
        tabs.bindConfig(config(1, 1));
        assertEquals(View.VISIBLE, tabs.getVisibility());

        tabs.findViewById(R.id.rightView).performClick();
        tabs.findViewById(R.id.leftView).performClick();
        assertEquals(List.of(1, 0), tapped);

        tabs.setCurrentItem(1);
        assertEquals(1, tabs.getCurPos());
        assertEquals(ContextCompat.getColor(host, R.color.color_292934), ((TextView) tabs.findViewById(R.id.rightTextView)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(host, R.color.color_c3c3c3), ((TextView) tabs.findViewById(R.id.leftTextView)).getCurrentTextColor());
    }

    @Test
    public void tabsHideUnlessBothCardsAreOnAndPreselectTheOneThatIs() {
        TwoWeiTabView wechatOnly = new TwoWeiTabView(host, null);
        wechatOnly.bindConfig(config(0, 1));
        assertEquals(View.GONE, wechatOnly.getVisibility());
        assertEquals(1, wechatOnly.getCurPos());

        TwoWeiTabView weiboOnly = new TwoWeiTabView(host, null);
        weiboOnly.bindConfig(config(1, 0));
        assertEquals(0, weiboOnly.getCurPos());

        TwoWeiTabView none = new TwoWeiTabView(host, null);
        none.bindConfig(config(0, 0));
        assertEquals(View.GONE, none.getVisibility());
    }

    @Test
    public void wechatCardShowsTheAccountAndOpensItsArticlesAndArticleList() {
        TwoWeiEntity.MetaData data = new TwoWeiEntity.MetaData();
        data.name = "湖北日报";
        data.time = "10:30";
        data.wechatid = "hbrb";
        data.list = List.of(item("w1", "长江大桥今起限行", server.picUrl("news.png")), item("w2", "秋季招聘会本周六举行", null));
        WeChatView card = new WeChatView(host);
        card.bindData(data);

        assertEquals("湖北日报", text(card, R.id.nickNameView));
        assertEquals("10:30", text(card, R.id.timeView));
        ViewGroup list = card.findViewById(R.id.listLayout);
        assertEquals(2, list.getChildCount());
        assertEquals("长江大桥今起限行", text(list.getChildAt(0), R.id.titleView));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.bottomLineView).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.bottomLineView).getVisibility());

        list.getChildAt(1).performClick();
        Intent article = started();
        assertEquals(WeChatActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("w2", article.getStringExtra("contentid"));

        card.findViewById(R.id.topView).performClick();
        Intent account = started();
        assertEquals(WeiboPublicIDActivity.class.getName(), account.getComponent().getClassName());
        assertEquals("hbrb", account.getStringExtra("id"));
        assertEquals(1, account.getIntExtra("type", -1));
        assertEquals("湖北日报", account.getStringExtra("title"));
    }

    @Test
    public void weiboCardShowsThePostAndPlaysItsVideo() {
        TwoWeiEntity.MetaData data = weiboPost("9101");
        data.images = List.of(item(null, null, server.picUrl("news.png")), item(null, null, server.picUrl("cover.jpg")));
        data.videourl = "weibo-video-9101";
        data.videothumb = server.picUrl("cover.jpg");
        WeiBoView card = weiboCard();
        card.bindData(data);

        settle(() -> text(card, R.id.contentTextView).equals("全省高速公路今日起恢复通行。"));
        assertEquals("湖北发布", text(card, R.id.nickNameView));
        assertEquals(2, ((GridView) card.findViewById(R.id.thumbView)).getAdapter().getCount());
        card.findViewById(R.id.contentTextView).performClick();
        assertTrue(data.isExpand);

        View video = card.findViewById(R.id.videoLayout);
        assertEquals(View.VISIBLE, video.getVisibility());
        video.performClick();
        Intent player = started();
        assertEquals(LiveVideoPalyActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(server.picUrl("live.gif"), player.getStringExtra("url"));

        card.findViewById(R.id.topView).performClick();
        Intent account = started();
        assertEquals(WeiboPublicIDActivity.class.getName(), account.getComponent().getClassName());
        assertEquals("hbfb", account.getStringExtra("id"));
        assertEquals(0, account.getIntExtra("type", -1));
    }

    @Test
    public void weiboCardHidesWhatThePostLacksAndTellsWhenItsVideoCantPlay() {
        WeiBoView card = weiboCard();
        card.bindData(weiboPost("9102"));
        assertEquals(View.GONE, card.findViewById(R.id.thumbView).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.videoLayout).getVisibility());

        card.findViewById(R.id.videoLayout).performClick();
        String deleted = host.getString(R.string.weibo_video_url_fail);
        settle(() -> deleted.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        card.bindData(weiboPost("9999"));
        card.findViewById(R.id.videoLayout).performClick();
        String failed = host.getString(R.string.weibo_video_request_fail);
        settle(() -> failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
