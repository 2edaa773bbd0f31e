/*
 * Tests for the web-page screens: CommonWebActivity's back-key walk through WebView history,
 * LinkActivity's title and share button, and the "more" popup LinkActivity shows for CMS news
 * items. news() opens an item the way ActivityUtils.startNewsDetailActivity does and clicks the
 * title button, then popup() and labels() read the dialog's grid as a space-separated string of
 * labels. The news tests start the CMS server and sign a user in first, because the popup's
 * collect state is per user.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.drabetro.cloud.TestSupport;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.comment.CommentReplyActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    /**
     * Robolectric's WebView only records URLs, so this address is never fetched.
     */
    private static final String PAGE = "https://m.newsapp.example/topic/1";

    private <T extends Activity> T open(Class<T> screen, Intent extras) {
        // setClass lets callers pass either a bare extras intent or one recorded from
        // startActivity, and both are aimed at the wanted screen.
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static void back(Activity activity) {
        // A full press, down then up, is sent so the screen reacts whichever of the two events it
        // handles.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void pageLoadsItsUrlAndBackWalksHistoryThenCloses() {
        CommonWebActivity activity = open(CommonWebActivity.class, new Intent().putExtra("url", PAGE));
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        // Two history entries make going back possible, so the first back press should go back
        // rather than close the screen.
        shadowOf(webView).pushEntryToHistory(PAGE);
        shadowOf(webView).pushEntryToHistory(PAGE + "/comments");
        back(activity);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        // After one step back, the shadow's current entry is the original page again.
        assertEquals(PAGE, webView.getOriginalUrl());
        assertFalse(activity.isFinishing());

        // With no earlier entry left, the next back press finishes the activity.
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkPageShowsItsTitleAndSharesUnlessTold() {
        LinkActivity link = open(LinkActivity.class, new Intent().putExtra("url", PAGE).putExtra("title", "专题"));
        assertEquals(PAGE, shadowOf((WebView) link.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("专题", ((TextView) link.findViewById(R.id.title_middle)).getText().toString());
        link.findViewById(R.id.title_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        LinkActivity noShare = open(LinkActivity.class, new Intent().putExtra("url", PAGE).putExtra("isShareVisi", false));
        // Only "not VISIBLE" is checked, so both GONE and INVISIBLE pass.
        assertTrue(noShare.findViewById(R.id.title_right).getVisibility() != View.VISIBLE);
    }

    /** The news item of the CMS opened as a news list's tap opens it, and its "more" popup shown (its labels). */
    private LinkActivity news(String json) {
        NewItem item = FastJsonTools.createJsonBean(json, NewItem.class);
        ActivityUtils.startNewsDetailActivity(RuntimeEnvironment.getApplication(), item);
        LinkActivity link = open(LinkActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // For news items the right title button reads "更多" and opens the popup, unlike the share
        // button in the plain link test.
        assertEquals("更多", ((TextView) link.findViewById(R.id.title_right)).getText().toString());
        link.findViewById(R.id.title_right).performClick();
        return link;
    }

    private static GridView popup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The popup's content view holds the grid as its first child.
        return (GridView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String labels(GridView grid) {
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < grid.getCount(); i++) {
            // Each row is built fresh with a null convertView, so the text reflects the adapter's
            // current state.
            labels.append(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tvAppName)).getText()).append(' ');
        }
        return labels.toString().trim();
    }

    @Test
    public void newsItemsMorePopupOffersCommentOnlyWhereTheItemTakesComments() throws Exception {
        CmsServer.start();
        TestSupport.signIn("5003");
        news("{\"contentid\":\"61002\",\"appid\":1,\"title\":\"宜昌新闻2\",\"comment_on\":false}");
        // With comment_on false, both the share and the comment entries are absent from the popup.
        assertEquals("点赞 收藏 字体大小 屏幕亮度", labels(popup()));

        LinkActivity link = news("{\"contentid\":\"61001\",\"appid\":1,\"title\":\"武汉新闻1\"}");
        GridView grid = popup();
        assertEquals("点赞 收藏 分享 评论 字体大小 屏幕亮度", labels(grid));
        // Position 3 is "评论" in the six-label list above.
        grid.performItemClick(null, 3, 3);
        TestSupport.opened(link, CommentReplyActivity.class);
    }

    @Test
    public void collectInTheMorePopupTogglesAndTheCmsKeepsIt() throws Exception {
        CmsServer.start();
        TestSupport.signIn("1919");
        news("{\"contentid\":\"61003\",\"appid\":1,\"title\":\"襄阳新闻3\"}");
        GridView grid = popup();
        // User 1919 starts with this item collected, which the popup shows once the CMS answers.
        TestSupport.settle(() -> labels(grid).contains("取消收藏"));
        grid.performItemClick(null, 1, 1);
        // The surrounding spaces match a plain "收藏" label but not the "收藏" inside "取消收藏", so this
        // waits for the toggle to take effect.
        TestSupport.settle(() -> labels(grid).contains(" 收藏 "));
        Boolean[] kept = new Boolean[1];
        // The CMS is queried directly to confirm that the uncollect reached the server, not just
        // the label.
        CTMediaCloudRequest.getInstance().requestCollectState("1919", "61003", Boolean.class, new CmsSubscriber<Boolean>(grid.getContext()) {
            @Override
            public void onSuccess(Boolean collected) {
                kept[0] = collected;
            }

            @Override
            public void onFailure(String message) {
            }
        });
        TestSupport.settle(() -> kept[0] != null);
        assertFalse(kept[0]);
        // A second click collects the item again, and the label turns back.
        grid.performItemClick(null, 1, 1);
        TestSupport.settle(() -> labels(grid).contains("取消收藏"));
    }
}
