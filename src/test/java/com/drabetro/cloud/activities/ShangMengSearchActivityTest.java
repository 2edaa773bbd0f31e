/*
 * Drives the search screen in Robolectric against the CmsServer started by each test. A word typed
 * and sent with the IME search action fills the list with matching rows. Scrolling to the end
 * pulls in the next page until the server has no more. The delete icon empties the field and the
 * list. The second test checks that repeating a search replaces the page instead of adding to it,
 * and that editing the word drops the rows shown.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class ShangMengSearchActivityTest {

    /** Lets the list lay its rows out (it may take more than one frame here). */
    private static void idle() {
        // idleFor runs every main-looper task due within the next second of simulated time, which
        // covers several frame callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void searchesPagesUpAndClears() throws Exception {
        CmsServer.start();
        ShangMengSearchActivity activity = Robolectric.buildActivity(ShangMengSearchActivity.class).setup().get();
        PullToRefreshRecyclerView pullRefresh = activity.findViewById(R.id.rv_shangmeng_search);
        RecyclerView list = pullRefresh.getRefreshableView();
        EditText search = activity.findViewById(R.id.et_search_city_name);

        search.setText("饭店");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first page holds 10 results, but the rows may not be laid out yet, so idle runs
        // before any child view is read.
        settle(() -> list.getAdapter().getItemCount() == 10);
        idle();
        assertTrue(list.getChildCount() > 0);
        // Only the laid-out children are checked, which can be fewer than the 10 adapter items.
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
            assertTrue(name, name.contains("饭店"));
        }

        // Showing the last row of the first page starts the next page load; the server has one
        // more match, so the count becomes 10 + 1 = 11.
        list.scrollToPosition(9);
        idle();
        settle(() -> list.getAdapter().getItemCount() == 11);
        // Showing row 10 asks for a third page; the screen answers with the "没有更多数据了" toast, and
        // the count stays at 11.
        list.scrollToPosition(10);
        idle();
        settle(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, list.getAdapter().getItemCount());

        // One click on the delete icon clears the text and the adapter, and hides the icon itself.
        activity.findViewById(R.id.iv_delete).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    public void searchingAgainOrEditingTheWordStartsTheListAfresh() throws Exception {
        CmsServer.start();
        ShangMengSearchActivity activity = Robolectric.buildActivity(ShangMengSearchActivity.class).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.rv_shangmeng_search)).getRefreshableView();
        EditText search = activity.findViewById(R.id.et_search_city_name);
        search.setText("饭店");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(() -> list.getAdapter().getItemCount() == 10);
        // Searching again for the same word: a hidden loadingView marks the request as done, and a
        // count of 10 instead of 20 shows the list was replaced.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(() -> activity.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertEquals(10, list.getAdapter().getItemCount());

        // Appending one character changes the search word; once the looper idles, no rows remain
        // laid out.
        search.append("一");
        idle();
        assertEquals(0, list.getChildCount());
    }
}
