/*
 * Tests the hot ranking list, where each row shows a vote count and a button that reads "点赞" or
 * "拉票". For member 8201, voting on row 2 first asks to subscribe; confirming adds 2 votes and
 * turns the button into "拉票", and sharing through it adds one more. Clicking a row opens the
 * account page, and the rule link opens a LinkActivity. For member 1001, voting on row 1 adds 2
 * votes with no dialog.
 */
package com.drabetro.cloud.changjiangahao;

import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.changjiangahao.activity.HotRankListActivity;
import com.drabetro.cloud.officialaccount.activity.OfficalAccountDetailActivity;
import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class HotRankListActivityTest {

    private HotRankListActivity activity;
    private ListView list;

    private TextView text(int row, int id) {
        // getView with a null convertView builds a fresh row from the adapter's current data, so
        // each read shows the latest counts.
        return list.getAdapter().getView(row, null, list).findViewById(id);
    }

    private boolean shows(int row, String votes, String button) {
        return votes.equals(text(row, R.id.tv_rank_votes).getText().toString())
                && button.equals(text(row, R.id.tv_vote).getText().toString());
    }

    @Test
    public void votesFollowingFirstThenCanvassesByShare() throws Exception {
        CmsServer.start();
        signIn("8201");
        activity = Robolectric.buildActivity(HotRankListActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_rank);
        // The adapter is null until the list loads, so it is checked before any row is built.
        settle(() -> list.getAdapter() != null && shows(2, "40票", "点赞"));
        assertEquals("黄石发布", text(2, R.id.tv_rank_name).getText().toString());

        text(2, R.id.tv_vote).performClick();
        assertEquals("点赞需要先订阅", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Confirming the dialog subscribes and votes: 40 becomes 42.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> shows(2, "42票", "拉票"));

        text(2, R.id.tv_vote).performClick();
        // "拉票" opens a share panel, and picking its first target adds one vote: 42 becomes 43.
        GridView panel = ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
        panel.performItemClick(panel.getChildAt(0), 0, 0);
        settle(() -> shows(2, "43票", "拉票"));

        list.performItemClick(null, 2, 2);
        // A row click passes the account id 808 on to the detail screen.
        Intent account = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfficalAccountDetailActivity.class.getName(), account.getComponent().getClassName());
        assertEquals("808", account.getStringExtra("accountid"));
        activity.findViewById(R.id.rule_onclick).performClick();
        assertEquals(LinkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFollowerVotesAtOnce() throws Exception {
        CmsServer.start();
        signIn("1001");
        activity = Robolectric.buildActivity(HotRankListActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_rank);
        settle(() -> list.getAdapter() != null && shows(0, "88票", "拉票") && shows(1, "76票", "点赞"));
        // Row 1 at 76 votes gains 2, reaching 78, and its button switches to "拉票".
        text(1, R.id.tv_vote).performClick();
        settle(() -> shows(1, "78票", "拉票"));
    }
}
