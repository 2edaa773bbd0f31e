/*
 * Tests the live detail screen, opened the way PageNavigator opens a live for web pages, against
 * the local CMS server. open() builds the screen, then waits for the first 11 adapter rows; row()
 * scrolls a position to the top and waits until it is laid out, and close() destroys the
 * controller after each test. The tests check how messages render and what taps start, liking with
 * sign-in and stored likes, reply drafts, sharing, and paging. Tests that reopen the screen
 * destroy the old controller first, so close() only has the latest to destroy.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.drag;
import static com.drabetro.cloud.TestSupport.opened;
import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.signIn;
import static com.drabetro.cloud.TestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.PageNavigator;
import app.share.LiveStatsUtils;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.service.FiveAudioPlayService;
import com.linker.hbyt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class DetailLiveActivityTest {

    /**
     * Each of these fields is set again by every open() call.
     */
    private ActivityController<DetailLiveActivity> controller;
    private DetailLiveActivity activity;
    private PullToRefreshRecyclerView pullRefresh;
    private RecyclerView list;

    @Before
    public void startServer() throws Exception {
        CmsServer.start();
    }

    /** Opened as the web pages' bridge opens a live. */
    private void open() {
        // A blank host activity gives PageNavigator a context whose started intent can be read
        // back.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new PageNavigator(page, null).openLiveDetail("9101", "大桥通车图文直播", "10702", "web");
        // opened() returns the intent the host started, and that intent is replayed to build the
        // live screen.
        controller = Robolectric.buildActivity(DetailLiveActivity.class, opened(page, DetailLiveActivity.class)).setup();
        activity = controller.get();
        pullRefresh = activity.findViewById(R.id.pullRefresh);
        list = pullRefresh.getRefreshableView();
        // The first load gives 11 rows, the top-messages row plus the first page of messages.
        settle(() -> rows() == 11);
    }

    @After
    public void close() {
        controller.destroy();
    }

    private int rows() {
        return list.getAdapter().getItemCount();
    }

    /** The list's row at position (0: the top messages), laid out. */
    private View row(int position) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // The offset-0 scroll puts the row at the top; layout happens later, so this waits until
        // the view exists.
        settle(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shows(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private Intent pictureOpened(View row, int rowOfGrid, int column) {
        ViewGroup grid = row.findViewById(R.id.live_item_image_layout);
        ((ViewGroup) ((ViewGroup) grid.getChildAt(rowOfGrid)).getChildAt(column)).getChildAt(0).performClick();
        return opened(activity, PicPreviewActivity.class);
    }

    @Test
    public void showsTheLiveMessagesWithTheirMedia() {
        open();
        assertEquals("大桥通车图文直播", ((TextView) activity.findViewById(R.id.title_middle)).getText().toString());
        View top = row(0);
        assertEquals("欢迎收看大桥通车图文直播。", text(top, R.id.live_item_content));
        assertTrue(shows(top, R.id.live_item_mark));

        View first = row(1);
        assertEquals("江城融媒[主持人]", text(first, R.id.live_item_user_name));
        // The expected text is formatted with the same pattern and locale in the default time
        // zone, so the check holds in any zone.
        assertEquals(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(1793590200000L)), text(first, R.id.live_item_published));
        assertEquals(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(1793590200000L)), text(first, R.id.live_message_time_day));
        assertTrue(shows(first, R.id.live_item_avatar));

        Spanned linked = (Spanned) ((TextView) row(2).findViewById(R.id.live_item_content)).getText();
        // The first clickable span is invoked directly, as a tap on the linked text would.
        linked.getSpans(0, linked.length(), ClickableSpan.class)[0].onClick(null);
        assertEquals("https://m.newsapp.example/c/5001", opened(activity, LinkActivity.class).getStringExtra("url"));

        ViewGroup single = (ViewGroup) ((ViewGroup) row(3).findViewById(R.id.live_item_image_layout)).getChildAt(0);
        // In the single-image row the image is the cell's second child, and it opens the preview
        // at index 0.
        single.getChildAt(1).performClick();
        assertEquals(0, opened(activity, PicPreviewActivity.class).getIntExtra("index", -1));
        assertEquals(2, ((ViewGroup) ((ViewGroup) row(4).findViewById(R.id.live_item_image_layout)).getChildAt(0)).getChildCount());
        // Row 5's first grid row has at least three cells, and the third opens the preview at
        // index 2.
        Intent third = pictureOpened(row(5), 0, 2);
        assertEquals(2, third.getIntExtra("index", -1));
        assertTrue(third.getStringArrayListExtra("photoList").get(2).endsWith("/pic/live.gif"));

        row(6).findViewById(R.id.live_item_video_layout).performClick();
        Intent video = opened(activity, LiveVideoPalyActivity.class);
        assertTrue(video.getStringExtra("url").endsWith("/pic/live.gif"));
        assertEquals("大桥通车图文直播", video.getStringExtra("title"));

        View audio = row(7);
        assertEquals("00:01:05", text(audio, R.id.live_item_audio_length));
        assertTrue(shows(audio, R.id.live_audio_indicator));
        audio.findViewById(R.id.live_item_audio_layout).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FiveAudioPlayService.class.getName(), play.getComponent().getClassName());
        String url = ((NewItem) play.getSerializableExtra("newItem")).getAudio();
        assertTrue(url.endsWith("/audio/tone.wav"));
        // The played URL is stored under these ids, which is why the unplayed indicator is gone
        // once the row is bound again.
        assertTrue(LiveStatsUtils.getPlayedAudioUrls(activity, "11", "10702").contains(url));
        audio = row(7);
        assertTrue(!shows(audio, R.id.live_audio_indicator));
        audio.findViewById(R.id.live_item_audio_layout).performClick();
        // A second click on the same audio sends a pause action instead of starting a new play.
        assertEquals("MUSIC_ACTICON_PAUSE_PLAY", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());

        View reply = row(8);
        assertTrue(shows(reply, R.id.live_item_mark));
        assertEquals("请问现场人多吗？", text(reply.findViewById(R.id.live_item_reply), R.id.live_item_content));
        // Row 9 is laid out with zero height.
        assertEquals(0, row(9).getHeight());
    }

    @Test
    public void likeAsksToSignInThenIsCountedAndKept() {
        // Signed out, a like opens the sign-in prompt instead of counting.
        signOut();
        open();
        row(1).findViewById(R.id.live_like_icon).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先登录", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled so the dialog button's handler runs and starts the login screen.
        shadowOf(Looper.getMainLooper()).idle();
        opened(activity, LoginActivity.class);

        signIn("5002");
        row(2).findViewById(R.id.live_like_icon).performClick();
        // "♥" marks a liked message and "♡" an unliked one, and the like is counted
        // asynchronously.
        settle(() -> "♥".equals(text(row(2), R.id.live_like_icon)));
        assertEquals("♡", text(row(1), R.id.live_like_icon));

        controller.destroy();
        open();
        // The like survives a reopen of the screen.
        assertEquals("♥", text(row(2), R.id.live_like_icon));
        // Saving an empty map for this user and live clears the stored like, so the reopened
        // screen shows "♡" and can be liked again.
        LiveStatsUtils.saveLikedMap(activity, "11", "5002", "10702", 9101, new HashMap<>());
        controller.destroy();
        open();
        assertEquals("♡", text(row(2), R.id.live_like_icon));
        row(2).findViewById(R.id.live_like_icon).performClick();
        settle(() -> "♥".equals(text(row(2), R.id.live_like_icon)));
    }

    @Test
    public void replyOpensTheReplyScreenWithTheDraft() {
        open();
        row(1).findViewById(R.id.live_comment_icon).performClick();
        // The reply screen is started for a result, so the draft can come back.
        Intent reply = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LiveReplyCommentActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(9101, reply.getIntExtra("liveid", 0));
        assertEquals("post", reply.getStringExtra("rtype"));
        // 13 and "江城融媒" identify row 1's message and its author as the reply target.
        assertEquals(13, reply.getIntExtra("rid", 0));
        assertEquals("江城融媒", reply.getStringExtra("reply_nick"));
        assertEquals("", reply.getStringExtra("draft"));

        // Even a cancelled result hands back its draft, and the screen keeps it for the next
        // reply.
        shadowOf(activity).receiveResult(reply, Activity.RESULT_CANCELED, new Intent().putExtra("draft", "现场人多吗"));
        row(1).findViewById(R.id.live_item_root).performClick();
        // Tapping the row itself also opens the reply, under request code 500.
        assertEquals(500, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals("现场人多吗", activity.getDraft());
    }

    @Test
    public void shareHandsTheMessageTextToTheSharePanel() {
        open();
        row(1).findViewById(R.id.live_share_icon).performClick();
        GridView panel = ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
        // The log is cleared so only this click's share is counted.
        ShadowLog.clear();
        panel.performItemClick(null, 0, 0);
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("ShareSDK");
        assertEquals(1, shared.size());
        // The shared text joins the live's title and the message text with " | ".
        assertTrue(shared.get(0).msg, shared.get(0).msg.contains("大桥通车图文直播 | 直播到此结束，感谢收看。"));
    }

    @Test
    public void pagesUpToTheLastAndReloadsDown() {
        open();
        list.scrollToPosition(10);
        // The drag only loads more when the list is already at its bottom.
        settle(() -> !list.canScrollVertically(1));
        drag(pullRefresh, -600);
        // The next page adds three rows, 11 to 14, and it is the last, so the footer reads "no
        // more".
        settle(() -> rows() == 14);
        assertEquals(activity.getString(R.string.pull_to_load_no_more),
                ((TextView) activity.findViewById(R.id.pull_to_load_footer_hint)).getText().toString());
        // A further pull-up loads nothing, and the count stays at 14.
        drag(pullRefresh, -600);
        settle(() -> true);
        assertEquals(14, rows());
        assertEquals("大桥通车直播预告。", text(row(13), R.id.live_item_content));

        list.scrollToPosition(0);
        settle(() -> !list.canScrollVertically(-1));
        // Pulling down from the top reloads the first page, so the count falls back to 11.
        drag(pullRefresh, 600);
        settle(() -> rows() == 11);
    }
}
