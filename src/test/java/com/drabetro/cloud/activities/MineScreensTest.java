/*
 * Robolectric tests of the "mine" screens, with CmsServer started before each test. The first
 * checks that MineActivity shows only NewMyFragment and finishes when a TaskEntity event is
 * posted. The second reads the tab titles of the collect and comment lists, including how a stored
 * switch key removes the circle tab. The third opens a reply through CommentHelper, runs the reply
 * screen, and checks that a sent reply comes back as the activity result once the comment login
 * has succeeded.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.share.CommentHelper;

import com.drabetro.cloud.cjy.task.entity.TaskEntity;
import com.drabetro.cloud.comment.CommentReplyActivity;
import com.drabetro.cloud.comment.entity.Comment;
import com.drabetro.cloud.comment.entity.Passport;
import com.drabetro.cloud.fragments.NewMyFragment;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cms.standin.CmsServer;
import de.greenrobot.event.EventBus;
import lib.core.app.callback.RequestCallback;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    @Before
    public void startServer() throws Exception {
        CmsServer.start();
    }

    @Test
    public void mineActivityShowsTheMinePageAloneAndClosesOnACompletedTask() {
        ActivityController<MineActivity> controller = Robolectric.buildActivity(MineActivity.class).setup();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewMyFragment);
        EventBus.getDefault().post(new TaskEntity());
        // Posting a TaskEntity on the default bus is expected to finish the activity at once.
        assertTrue(controller.get().isFinishing());
        // Destroying the activity releases whatever it registered during setup.
        controller.destroy();
    }

    private static String tabs(Activity activity) {
        // The indicator's first child is the row of tab title views.
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            titles.append(((TextView) row.getChildAt(i)).getText()).append(' ');
        }
        return titles.toString().trim();
    }

    @Test
    public void collectAndCommentListsShowTheirTabsTheCircleOneWhenSwitchedOn() {
        signIn("5001");
        // Both list screens are built from this same intent.
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1/circle/collect");
        MultiCollectActivity collect = Robolectric.buildActivity(MultiCollectActivity.class, intent).setup().get();
        assertEquals("资讯 圈子", tabs(collect));
        ListView news = collect.findViewById(R.id.list);
        settle(() -> news.getAdapter().getCount() == 2);

        // The key is set only while the comment screen is built and cleared right after, so it
        // reaches no other screen; with this value the circle tab is left out.
        XmlUtils.getInstance(collect).saveKey("background_switch_off", "3010");
        MultiCommentActivity comments = Robolectric.buildActivity(MultiCommentActivity.class, intent).setup().get();
        XmlUtils.getInstance(collect).saveKey("background_switch_off", "");
        assertEquals("资讯", tabs(comments));
        ListView list = comments.findViewById(R.id.list);
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row is built straight from the adapter, and its text1 view holds the comment text.
        assertEquals("太美了", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1)).getText());
    }

    @Test
    public void replyToAPagesCommentComesBackAsTheResult() {
        signIn("5002");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Comment comment = new Comment();
        comment.comment_id = 2;
        comment.passport = new Passport();
        comment.passport.nickname = "汉水人家";
        CommentHelper.openReply(page, "10702", 0L, "65002", 1, "10702", comment);
        // openReply is expected to start the reply screen for a result, with request code 500.
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(500, opened.requestCode);
        CommentReplyActivity reply = Robolectric.buildActivity(CommentReplyActivity.class, opened.intent).setup().get();
        EditText input = reply.findViewById(R.id.reply_input);
        // The hint takes the nickname of the comment being answered.
        assertEquals("回复 汉水人家", input.getHint().toString());
        input.setText("同感");
        reply.findViewById(R.id.reply_send).performClick();
        // Signing in the account is not enough to comment; the send is refused with a toast until
        // CommentHelper.onLogin has succeeded.
        settle(() -> "请先登录评论".equals(ShadowToast.getTextOfLatestToast()));

        // A one-element array lets the anonymous callback set a flag the test can read.
        boolean[] signedIn = new boolean[1];
        CommentHelper.onLogin(page, new RequestCallback() {
            @Override
            public void onSuccess() {
                signedIn[0] = true;
            }
        });
        settle(() -> signedIn[0]);
        reply.findViewById(R.id.reply_send).performClick();
        // After a successful send the screen finishes, and its result intent carries the new
        // comment.
        settle(reply::isFinishing);
        Comment sent = (Comment) shadowOf(reply).getResultIntent().getSerializableExtra("comment");
        assertEquals("同感", sent.content);
        // The nickname and title are expected from the server's reply, not from the screen's
        // inputs.
        assertEquals("江城新友", sent.passport.nickname);
        assertEquals("武汉地铁新线开通", sent.title);
    }
}
