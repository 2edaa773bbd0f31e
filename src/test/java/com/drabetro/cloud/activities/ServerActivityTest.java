package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.drag;
import static com.drabetro.cloud.TestSupport.opened;
import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.askpoliticsaccount.activities.AskNewsDetailsActivity;
import com.drabetro.cloud.broken.activities.BrokeDetailActivity;
import com.drabetro.cloud.broken.entities.BrokeItem;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.views.TvPlayerView;
import com.drabetro.cloud.wechatandweibo.activity.WeChatActivity;
import com.drabetro.cloud.wechatandweibo.activity.WeiboPublicIDActivity;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cms.standin.CmsServer;

/** The built-in apps that a web page's bridge calls or the launcher's 菜单 open in ServerActivity, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class ServerActivityTest {

    /**
     * This is the base of the TV stream URLs in CmsServer's data; each channel and studio stream
     * is a path below it.
     */
    private static final String TV = "http://live.hbtv.example/";
    private CmsServer server;
    private ActivityController<ServerActivity> controller;
    private ServerActivity screen;

    @Before
    public void startServer() throws Exception {
        server = CmsServer.start();
    }

    private void open(String call) {
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommonWebActivity.class).putExtra("url", "https://m.newsapp.example/page")).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "cloudjs://" + call);
        controller = Robolectric.buildActivity(ServerActivity.class, opened(page, ServerActivity.class)).setup();
        screen = controller.get();
    }

    /** Opened from the launcher's 菜单, by the menu's name; the launcher has kept the CMS's ask key by then. */
    private void openFromMenu(String name) {
        ActivityController<HomeAppFiveActivity> home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup();
        HomeAppFiveActivity launcher = home.get();
        launcher.findViewById(R.id.home_menus).performClick();
        ListView menus = launcher.findViewById(R.id.home_right_menu);
        // Both conditions must hold before tapping: six menu entries and a non-empty askkey in
        // XmlUtils.
        settle(() -> menus.getCount() == 6 && !XmlUtils.getInstance(launcher).getKeyStringValue("askkey", "").isEmpty());
        // Every entry whose name matches is clicked.
        for (int i = 0; i < menus.getCount(); i++) {
            if (name.equals(((MenuEntity) menus.getItemAtPosition(i)).getName())) {
                menus.performItemClick(null, i, i);
            }
        }
        controller = Robolectric.buildActivity(ServerActivity.class, opened(launcher, ServerActivity.class)).setup();
        screen = controller.get();
        home.pause().stop().destroy(); // its news list's timers stop
    }

    /** The app's list once it holds that many rows (its header included). */
    private RecyclerView list(int rows) {
        RecyclerView list = ((PullToRefreshRecyclerView) screen.findViewById(R.id.pullRefresh)).getRefreshableView();
        settle(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A one-slot array lets the lambda store the view it finds, because locals captured by a
        // lambda must be effectively final.
        View[] row = new View[1];
        settle(() -> (row[0] = list.getLayoutManager().findViewByPosition(position)) != null);
        return row[0];
    }

    private static TextView text(View parent, int id) {
        return parent.findViewById(id);
    }

    private Intent started(Class<?> screenClass) {
        // The start may happen after the click returns, so it is awaited before being read.
        settle(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return opened(screen, screenClass);
    }

    @Test
    public void reportsShowEachStatusWithAndWithoutPictureAPageAtATimeAndOpenTheTappedOne() {
        open("pushBrokeViewController?params={\"title\":\"爆料\"}");
        assertEquals("爆料", text(screen.getWindow().getDecorView(), R.id.title_middle).getText().toString());
        // The first page has 10 rows. Scrolling to the last row and dragging up by 600 adds one
        // more, 11 in all.
        RecyclerView list = list(10);
        row(list, 9);
        drag(screen.findViewById(R.id.pullRefresh), -600);
        list(11);
        String[] statuses = {"置顶", "未通过", "处理中", "处理中", "已处理", "审核中"};
        // Status text and colour resource for each of the first six rows, in order; 置顶 and 处理中
        // share one colour resource.
        int[] colors = {R.color.color_d83a3a, R.color.color_a9a9a9, R.color.color_d83a3a, R.color.color_d83a3a,
                R.color.color_34d95e, R.color.color_f5a623};
        for (int i = 0; i < statuses.length; i++) {
            TextView status = text(row(list, i), R.id.broke_item_status);
            assertEquals(statuses[i], status.getText().toString());
            assertEquals(ContextCompat.getColor(screen, colors[i]), status.getCurrentTextColor());
        }
        View withPicture = row(list, 2);
        View picture = withPicture.findViewById(R.id.broke_news_item_right_pic);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // With a picture, the bottom bar ends level with the picture; without one, the bottom bar
        // sits below the top part.
        assertEquals(picture.getBottom(), withPicture.findViewById(R.id.broke_news_item_bottom).getBottom());
        View without = row(list, 3);
        assertEquals(View.GONE, without.findViewById(R.id.broke_news_item_right_pic).getVisibility());
        assertTrue(without.findViewById(R.id.broke_news_item_bottom).getTop() > without.findViewById(R.id.broke_news_item_top).getBottom());

        row(list, 4).performClick();
        assertEquals("江滩公园落叶堆积", ((BrokeItem) opened(screen, BrokeDetailActivity.class).getSerializableExtra("entity")).getTitle());
    }

    @Test
    public void askPoliticsShowsTheCategoriesAboveTheQuestionsAndOpensTheTappedOne() {
        openFromMenu("问政");
        RecyclerView list = list(5);
        // Row 0 is the header holding the six-entry category grid; questions start at row 1, so 5
        // rows mean four questions.
        GridView categories = row(list, 0).findViewById(R.id.ask_category_grid);
        assertEquals(6, categories.getAdapter().getCount());
        assertEquals("咨询", categories.getAdapter().getItem(0));
        assertEquals("学校周边交通拥堵", text(row(list, 1), R.id.ask_question_title).getText().toString());

        row(list, 2).performClick();
        // The detail screen is built from the started intent and is ready once its scroll view is
        // shown.
        AskNewsDetailsActivity detail = Robolectric.buildActivity(AskNewsDetailsActivity.class,
                opened(screen, AskNewsDetailsActivity.class)).setup().get();
        settle(() -> detail.findViewById(R.id.ask_sc).isShown());
        assertEquals("小区门口路灯坏了", text(detail.getWindow().getDecorView(), R.id.ask_detail_title).getText().toString());
    }

    @Test
    public void weiboAndWechatTabsListTheirCardsAndTheCardsOpenWhatIsTapped() {
        openFromMenu("两微");
        // Three rows: the tab header and two weibo posts, the second of which is deleted.
        RecyclerView list = list(3);
        View tabs = row(list, 0);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        View post = row(list, 1);
        assertEquals("湖北发布", text(post, R.id.nickNameView).getText().toString());
        // Tapping the video opens LiveVideoPalyActivity with the live.gif URL from CmsServer.
        // Tapping the top opens the account with type 0, while a wechat account later gets type 1.
        post.findViewById(R.id.videoLayout).performClick();
        assertEquals(server.picUrl("live.gif"), started(LiveVideoPalyActivity.class).getStringExtra("url"));
        post.findViewById(R.id.topView).performClick();
        Intent account = opened(screen, WeiboPublicIDActivity.class);
        assertEquals("hbfb", account.getStringExtra("id"));
        assertEquals(0, account.getIntExtra("type", -1));

        View deleted = row(list, 2);
        assertEquals(View.GONE, deleted.findViewById(R.id.thumbView).getVisibility());
        // The deleted post has no thumbnail, and tapping its video shows the weibo_video_url_fail
        // string instead of starting a player.
        deleted.findViewById(R.id.videoLayout).performClick();
        String gone = screen.getString(R.string.weibo_video_url_fail);
        settle(() -> gone.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The right tab switches the list to wechat, leaving two rows, and its label takes the
        // color_292934 colour.
        tabs.findViewById(R.id.rightView).performClick();
        list(2);
        assertEquals(ContextCompat.getColor(screen, R.color.color_292934), text(tabs, R.id.rightTextView).getCurrentTextColor());
        View wechat = row(list, 1);
        assertEquals("湖北日报", text(wechat, R.id.nickNameView).getText().toString());
        ((ViewGroup) wechat.findViewById(R.id.listLayout)).getChildAt(1).performClick();
        assertEquals("w2", opened(screen, WeChatActivity.class).getStringExtra("contentid"));
        wechat.findViewById(R.id.topView).performClick();
        account = opened(screen, WeiboPublicIDActivity.class);
        assertEquals("hbrb", account.getStringExtra("id"));
        assertEquals(1, account.getIntExtra("type", -1));
    }

    /** Whether, once what is due has run, something waits on the main thread (the control check's next round). */
    private static boolean checkScheduled() {
        // idle runs every task already due, so any task still queued lies in the future; a next
        // scheduled time after now means another round is waiting.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis();
    }

    @Test
    public void streamPagePlaysTheChosenChannelFollowsItsStudioWhileChosenAndMarksTheChosenDay() {
        openFromMenu("电视");
        TvPlayerView player = screen.findViewById(R.id.tv_player);
        GridView channels = screen.findViewById(R.id.tv_channels);
        // the first channel plays; it is under play control, and its studio's stream differs: that one plays
        settle(() -> (TV + "hbws/studio.m3u8").equals(player.getVideoUrl()));
        assertTrue(player.isPlaying());
        // While the studio-following channel is chosen, a further round stays queued.
        assertTrue(checkScheduled());

        // The second channel plays its own stream and queues no round. Five idle seconds later it
        // still plays that URL, and CmsServer received no control request for id 502.
        channels.performItemClick(channels.getChildAt(1), 1, 1);
        assertEquals(TV + "hbjs/channel.m3u8", player.getVideoUrl());
        assertFalse(checkScheduled());
        settle(() -> text(channels.getChildAt(1), R.id.tv_broadcast_name).getCurrentTextColor()
                == ContextCompat.getColor(screen, R.color.background_tab_pressed));
        assertEquals(ContextCompat.getColor(screen, R.color.color_8F8F8F),
                text(channels.getChildAt(0), R.id.tv_broadcast_name).getCurrentTextColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(TV + "hbjs/channel.m3u8", player.getVideoUrl());
        assertNull(server.lastHeaders("/v2/tv/control?id=502"));

        // The date strip shows seven days, the last being today with its selection line. Tapping
        // the first day moves the line there.
        RecyclerView days = screen.findViewById(R.id.tv_dates);
        assertEquals(7, days.getAdapter().getItemCount());
        View today = row(days, 6);
        assertEquals(screen.getString(R.string.today_day), text(today, R.id.week).getText().toString());
        assertEquals(View.VISIBLE, today.findViewById(R.id.select_line).getVisibility());
        row(days, 0).performClick();
        settle(() -> row(days, 0).findViewById(R.id.select_line).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(days, 6).findViewById(R.id.select_line).getVisibility());

        // Back on the first channel, the studio stream plays and the round is queued again;
        // destroying the screen through its controller must remove it.
        channels.performItemClick(channels.getChildAt(0), 0, 0);
        settle(() -> (TV + "hbws/studio.m3u8").equals(player.getVideoUrl()));
        assertTrue(checkScheduled());
        controller.pause().stop().destroy();
        assertFalse(checkScheduled());
    }
}
