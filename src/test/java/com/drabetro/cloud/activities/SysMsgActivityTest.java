/*
 * Tests the system message list for the member who is signed in, and that member decides what the
 * server returns. Member 1001 has 25 messages served in pages of 20, member 1002 has none, and
 * member 4040 gets a failed request. Each test starts the server first. open then signs in, builds
 * the activity and keeps the pull-to-refresh wrapper and its inner RecyclerView, which the helpers
 * rows and shows read from.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.drag;
import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class SysMsgActivityTest {

    private SysMsgActivity activity;
    private PullToRefreshRecyclerView pullRefresh;
    private RecyclerView list;

    @Before
    public void startServer() throws Exception {
        CmsServer.start();
    }

    private void open(String memberId) {
        // signIn runs before buildActivity so that the load started by setup is made as this
        // member.
        signIn(memberId);
        activity = Robolectric.buildActivity(SysMsgActivity.class).setup().get();
        pullRefresh = activity.findViewById(R.id.pullRefresh);
        list = pullRefresh.getRefreshableView();
    }

    private int rows() {
        return list.getAdapter().getItemCount();
    }

    private boolean shows(int id) {
        // isShown is true only when the view and all of its ancestors are visible, so a view
        // inside a hidden container counts as not shown.
        return activity.findViewById(id).isShown();
    }

    @Test
    public void pagesUpAndRefreshesDown() {
        open("1001");
        settle(() -> rows() == 20);

        // Load more works only once the list can't scroll further down; dragging by -600 then
        // pulls up the next page, 20 + 5 = 25.
        list.scrollToPosition(19);
        settle(() -> !list.canScrollVertically(1));
        drag(pullRefresh, -600);
        settle(() -> rows() == 25);
        assertEquals(activity.getString(R.string.pull_to_load_no_more),
                ((TextView) activity.findViewById(R.id.pull_to_load_footer_hint)).getText().toString());
        // A second pull after the last page: the settle call with a constant true condition lets
        // pending work run, and the count must stay 25.
        drag(pullRefresh, -600);
        settle(() -> true);
        assertEquals(25, rows());

        // The label is cleared first, so any time shown afterwards must have been set by this
        // refresh.
        pullRefresh.setLastUpdatedLabel("");
        list.scrollToPosition(0);
        settle(() -> !list.canScrollVertically(-1));
        // The time is taken before the drag and compared with one taken after it, so the check
        // passes even if the formatted minute changes during the refresh.
        String before = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        drag(pullRefresh, 600);
        // Pulling down reloads the first page, which replaces the 25 rows with 20.
        settle(() -> rows() == 20);
        String shown = ((TextView) activity.findViewById(R.id.pull_to_refresh_time)).getText().toString();
        assertTrue(shown, shown.equals(before)
                || shown.equals(TimerUtils.formatFreshDateTime(System.currentTimeMillis())));
        assertEquals("版本更新（25）", ((TextView) list.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.sys_msg_title)).getText().toString());
    }

    @Test
    public void emptyListShowsTheEmptyState() {
        open("1002");
        settle(() -> shows(R.id.loading_empty));
        assertEquals(0, rows());
    }

    @Test
    public void failedRequestShowsRetryThatLoadsAgain() {
        open("4040");
        settle(() -> shows(R.id.loading_failed));
        // Switching to member 1001 before clicking the failed view makes the retry succeed, which
        // shows the click sends a new request.
        signIn("1001");
        activity.findViewById(R.id.loading_failed).performClick();
        settle(() -> rows() == 20);
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
    }
}
