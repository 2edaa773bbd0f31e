/*
 * Robolectric tests of the container activity that hosts a news special, against CmsServer.
 * open(appId) builds a news item with that app id and starts the container, and FragmentFactory
 * picks the fragment type from the app id. loadMore() scrolls to the end and drags up until the
 * list reaches 31 items. The first test checks the factory mapping and the load, refresh, and
 * pause behaviour of the special list; the second checks that the detail type shows the special's
 * description and thumbnail.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.drag;
import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.news.factory.FragmentFactory;

import com.drabetro.cloud.cjy.fragment.CjySpecialDetailFragment;
import com.drabetro.cloud.cjy.fragment.CjySpecialListFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.fragments.CjyNewsSpecialFragment;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class NewsContainerActivityTest {

    @Before
    public void startServer() throws Exception {
        CmsServer.start();
    }

    /**
     * The content id and site id stay fixed, so the app id alone decides which fragment the
     * container hosts.
     */
    private ActivityController<NewsContainerActivity> open(int appId) {
        NewItem item = new NewItem();
        item.setContentid("5001");
        item.setSiteid("1");
        item.setAppid(appId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsContainerActivity.class).putExtra("entity", item);
        return Robolectric.buildActivity(NewsContainerActivity.class, intent).setup();
    }

    private static void loadMore(NewsContainerActivity activity, RecyclerView list) {
        // Position 25 is the last of the first 26 items; load-more needs the list at its end.
        list.scrollToPosition(25);
        settle(() -> !list.canScrollVertically(1));
        drag(activity.findViewById(R.id.smartRefreshLayout), -600);
        // 31 is the first 26 items plus five more from the next page.
        settle(() -> list.getAdapter().getItemCount() == 31);
    }

    @Test
    public void theFactoryGivesEachAppIdItsFragmentAndTheContainerLoadsRefreshesAndReleasesIt() {
        // App ids 2 and 4 both map to the detail fragment (or a subclass); 3 must be exactly the
        // list fragment.
        assertTrue(FragmentFactory.createFragment(RuntimeEnvironment.getApplication(), 2) instanceof CjySpecialDetailFragment);
        assertTrue(FragmentFactory.createFragment(RuntimeEnvironment.getApplication(), 4) instanceof CjySpecialDetailFragment);
        assertEquals(CjySpecialListFragment.class, FragmentFactory.createFragment(RuntimeEnvironment.getApplication(), 3).getClass());
        assertTrue(FragmentFactory.createFragment(RuntimeEnvironment.getApplication(), 5) instanceof CjyNewsSpecialFragment);

        ActivityController<NewsContainerActivity> controller = open(3);
        NewsContainerActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.special_list);
        settle(() -> list.getAdapter().getItemCount() == 26);
        loadMore(activity, list);

        activity.findViewById(R.id.title_right).performClick();
        // The title's right button is expected to refresh back to the first 26 items.
        settle(() -> list.getAdapter().getItemCount() == 26);

        loadMore(activity, list);
        activity.findViewById(R.id.title_right).performClick();
        // Pausing right after a refresh, then waiting half a second, is expected to leave the 31
        // loaded items in place.
        controller.pause();
        long end = System.currentTimeMillis() + 500;
        settle(() -> System.currentTimeMillis() > end);
        assertEquals(31, list.getAdapter().getItemCount());
    }

    @Test
    public void theDetailShowsTheSpecialsDescriptionAboveItsNews() {
        NewsContainerActivity activity = open(2).get();
        TextView desc = activity.findViewById(R.id.special_list_desc);
        settle(desc::isShown);
        assertEquals("聚焦长江大保护，记录十年变化。", desc.getText().toString());
        // The thumbnail is expected to be shown along with the description.
        assertTrue(activity.findViewById(R.id.special_list_thumb).isShown());
    }
}
