/*
 * Tests the question detail screen, which is opened with an "id" extra. Before each test the
 * server starts, "askkey" is saved through XmlUtils and member 1001 signs in; the key, the member
 * and the id decide what the screen shows. waitShown returns when the content, the empty state or
 * the failed state appears. The tests then cover the asker's view of a replied question and its
 * attachments, the hiding rules by member and state, like and dislike counts kept on the server, a
 * stored star rating, and the extras of the follow-up form.
 */
package com.drabetro.cloud.askpoliticsaccount;

import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskNewsDetailsActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskQuestionActivity;
import com.drabetro.cloud.askpoliticsaccount.adapters.EvaluateAdapter;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class AskNewsDetailsActivityTest {

    private AskNewsDetailsActivity activity;

    @Before
    public void setUp() throws Exception {
        CmsServer.start();
        // The stored key is what the detail request needs; the wrong key in the rules test makes
        // the screen show the failed state.
        XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey("askkey", "hbyt-ask");
        signIn("1001");
    }

    private void open(String id) {
        activity = Robolectric.buildActivity(AskNewsDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AskNewsDetailsActivity.class).putExtra("id", id)).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).isShown();
    }

    private void waitShown() {
        // Each case ends in a different state, so the wait accepts any of the three, and the test
        // then asserts which one it is.
        settle(() -> shown(R.id.ask_sc) || shown(R.id.loading_empty) || shown(R.id.loading_failed));
    }

    @Test
    public void repliedQuestionShowsItsSectionsToTheAsker() {
        open("7001");
        waitShown();
        assertEquals("小区门口路灯坏了", text(R.id.ask_detail_title));
        assertEquals("已回复", text(R.id.ask_detail_state));
        // The reply is shown with four tab characters in front of it.
        assertEquals("\t\t\t\t已安排维修人员更换灯具，感谢反映。", text(R.id.reply_content));
        assertTrue(shown(R.id.button_zhuiwen));
        assertTrue(shown(R.id.ll_reply_evaluate));

        GridView attachments = activity.findViewById(R.id.ask_detail_imag_grid);
        assertEquals(2, attachments.getAdapter().getCount());
        // Clicking attachment 1 starts PicPreviewActivity with index 1 and the whole photo list.
        attachments.performItemClick(null, 1, 1);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("index", -1));
        assertTrue(preview.getStringArrayListExtra("photoList").get(1).endsWith("/pic/cover.jpg"));
    }

    @Test
    public void statusRulesHideWhatTheyShould() {
        // Member 1002 opening the same question sees neither the follow-up button nor the rating
        // row.
        signIn("1002");
        open("7001");
        waitShown();
        assertTrue(!shown(R.id.button_zhuiwen) && !shown(R.id.ll_reply_evaluate));

        // Question 7003 is pending, so both the reply block and the bottom like/dislike bar are
        // hidden.
        open("7003");
        waitShown();
        assertEquals("待处理", text(R.id.ask_detail_state));
        assertTrue(!shown(R.id.rl_reply) && !shown(R.id.ll_bottom_cai));

        // An unknown id leads to the empty state, not the failed one.
        open("9999");
        waitShown();
        assertTrue(shown(R.id.loading_empty));

        // With a wrong key the load fails; the right key is stored again at the end.
        XmlUtils.getInstance(activity).saveKey("askkey", "wrong");
        open("7003");
        waitShown();
        assertTrue(shown(R.id.loading_failed));
        XmlUtils.getInstance(activity).saveKey("askkey", "hbyt-ask");
    }

    @Test
    public void likeAndDislikeCountUpHereAndOnTheServer() {
        open("7002");
        waitShown();
        // Like goes from 8 to 9 and dislike reaches 3; reopening the question shows the same
        // counts, so the server kept them.
        assertEquals("赞(8)", text(R.id.zan_num));
        activity.findViewById(R.id.ll_ask_zan).performClick();
        settle(() -> text(R.id.zan_num).equals("赞(9)"));
        activity.findViewById(R.id.ll_ask_cai).performClick();
        settle(() -> text(R.id.cai_num).equals("踩(3)"));

        open("7002");
        waitShown();
        assertEquals("赞(9)", text(R.id.zan_num));
        assertEquals("踩(3)", text(R.id.cai_num));
    }

    @Test
    public void ratingMarksStarsAndIsStored() {
        open("7004");
        waitShown();
        RecyclerView stars = activity.findViewById(R.id.evaluate_ry);
        settle(() -> stars.getChildCount() == 5);
        // Clicking the star at index 2 selects it and leaves index 3 unselected, and the label
        // changes to "一般".
        stars.getLayoutManager().findViewByPosition(2).performClick();
        EvaluateAdapter adapter = (EvaluateAdapter) stars.getAdapter();
        assertTrue(adapter.getItem(2).isSelect && !adapter.getItem(3).isSelect);
        assertEquals("一般", text(R.id.evalute_tv));
        activity.findViewById(R.id.nextstep).performClick();
        // nextstep sends the rating and finishes the activity.
        settle(() -> activity.isFinishing());

        open("7004");
        waitShown();
        assertEquals("已评价", text(R.id.ask_detail_state));
        assertEquals("一般", text(R.id.evalute_tv));
    }

    @Test
    public void followUpOpensTheQuestionForm() {
        open("7001");
        waitShown();
        activity.findViewById(R.id.button_zhuiwen).performClick();
        // The follow-up form gets the department name, the province, city and area ids, and the
        // question id as pid.
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskQuestionActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("市城管局", form.getStringExtra("dept_name"));
        assertEquals("42", form.getStringExtra("proid"));
        assertEquals("4209", form.getStringExtra("cityid"));
        assertEquals("420902", form.getStringExtra("areaid"));
        assertEquals("7001", form.getStringExtra("pid"));
    }
}
