/*
 * Checks the content-list screen, which is opened by an intent carrying contentId, title, siteid
 * and isOneOne extras. The contentId selects the server's answer: 6002 gives three items, 6003 an
 * empty list, and 6999 a failed load. open builds that intent and takes the activity through
 * setup.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class TwentyFourMoreActivityTest {

    @Before
    public void startServer() throws Exception {
        CmsServer.start();
    }

    private TwentyFourMoreActivity open(String contentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwentyFourMoreActivity.class)
                .putExtra("contentId", contentId).putExtra("title", "部门动态").putExtra("siteid", "1").putExtra("isOneOne", false);
        return Robolectric.buildActivity(TwentyFourMoreActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheContentListWithItsTitle() {
        TwentyFourMoreActivity activity = open("6002");
        RecyclerView list = activity.findViewById(R.id.content_list);
        // The adapter can still be null before the response arrives, so it is checked first;
        // requiring 3 children makes sure row 0 is laid out before it is read.
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        assertEquals("部门动态", ((TextView) activity.findViewById(R.id.title_middle)).getText().toString());
        assertEquals("部门动态1", ((TextView) list.getChildAt(0).findViewById(R.id.news_title)).getText().toString());
    }

    @Test
    public void anEmptyListShowsTheEmptyStateAndAnUnknownOneTheFailedState() {
        TwentyFourMoreActivity empty = open("6003");
        settle(() -> empty.findViewById(R.id.loading_empty).isShown());
        // Both activities stay alive in the same test, and each one is checked through its own
        // reference.
        TwentyFourMoreActivity unknown = open("6999");
        settle(() -> unknown.findViewById(R.id.loading_failed).isShown());
    }
}
