/*
 * Robolectric tests of the official-account screens: the account home page with its tabs,
 * waterfall paging, follow toggle and Q&A entry, the Q&A list, and the article page with follow,
 * account link, sharing and the bottom comment bar. Each test builds its activity with an id extra
 * and stores it in activity, which text reads. It then waits with settle for data from the
 * CmsServer started before each test. The input helper drives CommentReplyActivity and feeds its
 * result back, letting the bar's sign-in, draft and send flow be checked in sequence.
 */
package com.drabetro.cloud.officialaccount;

import static com.drabetro.cloud.TestSupport.drag;
import static com.drabetro.cloud.TestSupport.opened;
import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.signIn;
import static com.drabetro.cloud.TestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.activities.LoginActivity;
import com.drabetro.cloud.comment.CommentReplyActivity;
import com.drabetro.cloud.officialaccount.activity.OfficalAccountDetailActivity;
import com.drabetro.cloud.officialaccount.activity.OfficalNewsDetailActivity;
import com.drabetro.cloud.officialaccount.activity.PlatformQaHomeActivity;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.home.adapter.PlatformWaterfallAdapter;
import app.share.CommentHelper;
import lib.core.app.callback.RequestCallback;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class OfficialAccountScreensTest {

    private Activity activity;

    @Before
    public void startServer() throws Exception {
        CmsServer.start();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void accountHomeTabsPagesAndFollowing() {
        signOut();
        // Signed out on purpose, so the first follow tap below opens sign-in instead of following.
        activity = Robolectric.buildActivity(OfficalAccountDetailActivity.class, new Intent().putExtra("accountid", "801")).setup().get();
        settle(() -> "1200人关注".equals(text(R.id.tv_account_fans)));
        // The indicator's first child holds the tab labels.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals("最新 政务 官网", ((TextView) tabs.getChildAt(0)).getText() + " " + ((TextView) tabs.getChildAt(1)).getText()
                + " " + ((TextView) tabs.getChildAt(2)).getText());
        RecyclerView waterfall = activity.findViewById(R.id.recycler_view);
        // The first page holds 20 items.
        settle(() -> waterfall.getAdapter().getItemCount() == 20);
        waterfall.scrollToPosition(19);
        // Once the list is scrolled to its end, dragging the refresh layout by -600 pulls up and
        // loads the next page, which adds 2 items for 22.
        settle(() -> !waterfall.canScrollVertically(1));
        drag(activity.findViewById(R.id.smart_refresh_layout), -600);
        settle(() -> waterfall.getAdapter().getItemCount() == 22);
        waterfall.scrollToPosition(21); // the next page's last item shows in the last row
        settle(() -> waterfall.findViewHolderForAdapterPosition(21) != null);
        // The shown title is checked against the adapter's item 21, so the new page's row is bound
        // with its own data.
        assertEquals(((PlatformWaterfallAdapter) waterfall.getAdapter()).getItems().get(21).getTitle(),
                ((TextView) waterfall.findViewHolderForAdapterPosition(21).itemView.findViewById(R.id.tv_title)).getText().toString());

        activity.findViewById(R.id.tv_account_attention).performClick();
        opened(activity, LoginActivity.class);
        signIn("8401");
        // After sign-in the same tap follows: the count goes from 1200 to 1201 and the top label
        // changes; a second tap unfollows and restores both.
        activity.findViewById(R.id.tv_account_attention).performClick();
        settle(() -> "1201人关注".equals(text(R.id.tv_account_fans)));
        assertEquals("已关注", text(R.id.top_attention));
        activity.findViewById(R.id.tv_account_attention).performClick();
        settle(() -> "1200人关注".equals(text(R.id.tv_account_fans)) && "关注".equals(text(R.id.tv_account_attention)));

        activity.findViewById(R.id.ll_qa).performClick();
        // The Q&A entry passes the page's account id on.
        assertEquals("801", opened(activity, PlatformQaHomeActivity.class).getStringExtra("accountid"));
    }

    @Test
    public void questionsOfferAskingOnOnlyOnTheMembersAnswered() {
        signIn("1001");
        activity = Robolectric.buildActivity(PlatformQaHomeActivity.class, new Intent().putExtra("accountid", "801")).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_platform_my_answer)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // getView with no convertView inflates a fresh row; the member's own answered question at
        // 0 shows its answer and the follow-up entry.
        View own = list.getAdapter().getView(0, null, list);
        assertEquals("预计年底通车，请关注后续发布。", ((TextView) own.findViewById(R.id.ploatform_answer)).getText().toString());
        assertEquals(View.VISIBLE, own.findViewById(R.id.platform_continue_ask).getVisibility());
        View other = list.getAdapter().getView(1, null, list);
        // Another member's question hides both the answer block and the follow-up entry.
        assertEquals(View.GONE, other.findViewById(R.id.platform_qa_item_answer_ll).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.platform_continue_ask).getVisibility());
    }

    @Test
    public void articleFollowsOpensAccountSharesAndTakesComments() {
        signIn("8501");
        activity = Robolectric.buildActivity(OfficalNewsDetailActivity.class, new Intent().putExtra("contentid", "8701")).setup().get();
        settle(() -> "关注".equals(text(R.id.tv_attention)));
        assertEquals("楚天都市报：樱花季游园指南", text(R.id.news_title));
        assertEquals("楚天都市报", text(R.id.platform_name));
        activity.findViewById(R.id.tv_attention).performClick();
        settle(() -> "已关注".equals(text(R.id.tv_attention)));

        activity.findViewById(R.id.rl_platform).performClick();
        // The platform row opens the article's account, 807, not an id taken from the article's
        // own id.
        assertEquals("807", opened(activity, OfficalAccountDetailActivity.class).getStringExtra("accountid"));
        activity.findViewById(R.id.top_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The bar's comment box opens the input with the draft; what the input hands back goes to the bar and the page. */
    private CommentReplyActivity input(String draft, String typed, boolean send) {
        activity.findViewById(R.id.bottom_comment).performClick();
        // The comment box starts the input for a result, and the input is built from that same
        // intent so it receives the draft.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        CommentReplyActivity input = Robolectric.buildActivity(CommentReplyActivity.class, opened.intent).setup().get();
        EditText box = input.findViewById(R.id.reply_input);
        assertEquals(draft, box.getText().toString());
        box.setText(typed);
        if (send) {
            // The toast count is kept so the wait can tell a refusal toast, which leaves the input
            // open, from a send that finishes it.
            int toasts = ShadowToast.shownToastCount();
            input.findViewById(R.id.reply_send).performClick();
            settle(() -> input.isFinishing() || ShadowToast.shownToastCount() > toasts);
        } else {
            // Back ends the input without sending; it still finishes and hands the typed text
            // back.
            input.onBackPressed();
        }
        // Only a finished input returns a result; a refused send leaves it open and the page
        // unchanged.
        if (input.isFinishing()) {
            shadowOf(activity).receiveResult(opened.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        }
        return input;
    }

    @Test
    public void theBarsCommentBoxSignsInKeepsTheDraftAndSendsTheComment() {
        signOut();
        activity = Robolectric.buildActivity(OfficalNewsDetailActivity.class, new Intent().putExtra("contentid", "8601")).setup().get();
        settle(() -> "长江日报".equals(text(R.id.platform_name)));
        activity.findViewById(R.id.bottom_comment).performClick();
        // Signed out, the comment box opens sign-in first.
        opened(activity, LoginActivity.class);
        signIn("1919");
        // A one-element array lets the callback set a flag the polling lambda can read.
        boolean[] signedIn = new boolean[1];
        CommentHelper.onLogin(activity, new RequestCallback() {
            @Override
            public void onSuccess() {
                signedIn[0] = true;
            }
        });
        settle(() -> signedIn[0]);

        // A single space counts as empty and is refused with a toast.
        input("", " ", true);
        assertEquals("回复内容为空", ShadowToast.getTextOfLatestToast());
        input("", "保护长江", false);
        // Backing out keeps the typed text on the bar as a draft, and the next input opens with
        // it.
        assertEquals("保护长江", text(R.id.bottom_comment));
        input("保护长江", "保护长江，从我做起", true);
        // After a send the bar returns to its placeholder, and the comment reaches the page
        // through a URL loaded into the web view whose JSON carries the content.
        assertEquals("写评论…", text(R.id.bottom_comment));
        WebView page = activity.findViewById(R.id.newsdetail_webview);
        settle(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("\"content\":\"保护长江，从我做起\""));
    }
}
