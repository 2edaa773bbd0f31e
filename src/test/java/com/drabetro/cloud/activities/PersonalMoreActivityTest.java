/*
 * Tests the services screen, both reached from the feed's service strip and opened directly. It
 * covers the service hall grouped by category in a two-column grid, and all services by group
 * opening LinkActivity with a title and url. It also covers a signed-in member's own services
 * being reordered, deleted and kept across reopening. Each test starts CmsServer first, builds the
 * screen and waits in loaded until its three lists have child views. texts joins one TextView's
 * text per row, so a whole list is compared as a single string.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.opened;
import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalMoreActivityTest {

    @Before
    public void startServer() throws Exception {
        CmsServer.start();
    }

    /** The services screen, once its three lists have loaded. */
    static PersonalMoreActivity loaded(PersonalMoreActivity screen) {
        // Child counts are checked rather than adapter counts because the tests read the inflated
        // row views, which exist only after layout.
        settle(() -> ((ViewGroup) screen.findViewById(R.id.my_services)).getChildCount() > 0
                && ((ViewGroup) screen.findViewById(R.id.all_services)).getChildCount() > 0
                && ((ViewGroup) screen.findViewById(R.id.service_hall)).getChildCount() > 0);
        return screen;
    }

    /** The texts of the view's children, each found by its id. */
    static String texts(ViewGroup parent, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Each child must contain a TextView with that id, or the cast or getText call fails.
            // A row with empty text still adds an entry, which is why one expected string ends
            // with a space.
            texts.add(((TextView) parent.getChildAt(i).findViewById(id)).getText().toString());
        }
        return String.join(" ", texts);
    }

    @Test
    public void theFeedsStripShowsTheMembersServicesAndMoreOpensTheServiceHallByCategoryInTwoColumns() {
        HomeAppFiveActivity launcher = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        // The launcher is ready once its tab bar holds five tabs. The second tab's fragment holds
        // the feed whose first row carries the service strip.
        settle(() -> ((ViewGroup) launcher.findViewById(R.id.home_tab_bar)).getChildCount() == 5);
        ((ViewGroup) launcher.findViewById(R.id.home_tab_bar)).getChildAt(1).performClick();
        ViewGroup feed = launcher.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.content_list);
        settle(() -> feed.getChildCount() > 2);
        // The strip is the GridView nested three levels inside the feed's first child.
        GridView strip = (GridView) ((ViewGroup) ((ViewGroup) feed.getChildAt(0)).getChildAt(0)).getChildAt(0);
        settle(() -> strip.getChildCount() == 4);
        assertEquals("社保查询 违章查询 水电缴费 更多", texts(strip, androidx.core.R.id.title));
        // The fourth strip item opens PersonalMoreActivity. Its started intent is then used to
        // build the screen, so the screen starts exactly as the launcher asked.
        strip.performItemClick(strip.getChildAt(3), 3, 3);

        PersonalMoreActivity screen = loaded(Robolectric.buildActivity(PersonalMoreActivity.class,
                opened(launcher, PersonalMoreActivity.class)).setup().get());
        ListView hall = screen.findViewById(R.id.service_hall);
        assertEquals("政务办事 便民生活", texts(hall, R.id.tv_live));
        // The second hall group's grid has two columns. Its fourth cell has an empty title and a
        // hidden icon.
        GridView life = hall.getChildAt(1).findViewById(R.id.gv);
        assertEquals(2, life.getNumColumns());
        assertEquals("违章查询 公交到站 水电缴费 ", texts(life, R.id.gd_title));
        assertEquals("车辆 驾照", ((TextView) life.getChildAt(0).findViewById(R.id.gd_neirong)).getText().toString());
        assertEquals(View.GONE, life.getChildAt(3).findViewById(R.id.gd_iv).getVisibility());
        // Tapping the empty fourth cell must start nothing, while the third cell opens
        // LinkActivity with its title.
        life.performItemClick(life.getChildAt(3), 3, 3);
        assertNull(shadowOf(screen).getNextStartedActivity());
        life.performItemClick(life.getChildAt(2), 2, 2);
        assertEquals("水电缴费", opened(screen, LinkActivity.class).getStringExtra("title"));
    }

    @Test
    public void allServicesByGroupOpenOnATap() {
        PersonalMoreActivity screen = loaded(Robolectric.buildActivity(PersonalMoreActivity.class).setup().get());
        ListView groups = screen.findViewById(R.id.all_services);
        assertEquals("政务 出行 生活", texts(groups, R.id.tv_live));
        GridView travel = groups.getChildAt(1).findViewById(R.id.personal_more_gridview);
        assertEquals("违章查询 公交到站", texts(travel, R.id.text));
        assertEquals("水电缴费", texts(groups.getChildAt(2).findViewById(R.id.personal_more_gridview), R.id.text));

        travel.performItemClick(travel.getChildAt(1), 1, 1);
        Intent service = opened(screen, LinkActivity.class);
        assertEquals("公交到站", service.getStringExtra("title"));
        assertEquals("https://m.newsapp.example/service/s4", service.getStringExtra("url"));
    }

    @Test
    public void myServicesMovedAndRemovedAreSavedAndTheLastOrARecommendedOneStays() {
        // Member 5003 has four saved services; member 1002, signed in later, has one. This covers
        // both the full edit flow and the single-service case.
        signIn("5003");
        PersonalMoreActivity screen = loaded(Robolectric.buildActivity(PersonalMoreActivity.class).setup().get());
        GridView mine = screen.findViewById(R.id.my_services);
        TextView edit = screen.findViewById(R.id.title_right);
        assertEquals("社保查询 公积金 违章查询 公交到站", texts(mine, R.id.tv_text));
        assertEquals("deleting only while editing", View.GONE, mine.getChildAt(1).findViewById(R.id.deleteindicators).getVisibility());

        // a long press starts editing and picks the service up, a tap puts it there
        mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getChildAt(2), 2, 2);
        assertEquals("完成", edit.getText().toString());
        mine.performItemClick(mine.getChildAt(0), 0, 0);
        settle(() -> texts(mine, R.id.tv_text).equals("违章查询 社保查询 公积金 公交到站"));
        // The service now at the front reports recommend 2. The row at position 1 still hides its
        // delete mark while editing, so not every row can be deleted.
        assertEquals(2, ((PersonalServiceItemEntity) mine.getAdapter().getItem(0)).getRecommend());
        assertEquals(View.GONE, mine.getChildAt(1).findViewById(R.id.deleteindicators).getVisibility());
        // Deleting the third row, now 公积金, happens before the wait for two toasts in total; ending
        // the edit after that switches the button text back.
        mine.getChildAt(2).findViewById(R.id.deleteindicators).performClick();
        settle(() -> ShadowToast.shownToastCount() == 2);
        edit.performClick();
        assertEquals("编辑", edit.getText().toString());

        // A fresh screen for the same member shows the saved order without 公积金. This shows that
        // the move and the delete were persisted and not only held in the adapter.
        GridView reopened = loaded(Robolectric.buildActivity(PersonalMoreActivity.class).setup().get()).findViewById(R.id.my_services);
        assertEquals("违章查询 社保查询 公交到站", texts(reopened, R.id.tv_text));
        assertEquals(2, ((PersonalServiceItemEntity) reopened.getAdapter().getItem(0)).getRecommend());

        signIn("1002");
        // With a single saved service, its delete mark is hidden.
        GridView single = loaded(Robolectric.buildActivity(PersonalMoreActivity.class).setup().get()).findViewById(R.id.my_services);
        assertEquals("水电缴费", texts(single, R.id.tv_text));
        assertEquals(View.GONE, single.getChildAt(0).findViewById(R.id.deleteindicators).getVisibility());
    }
}
