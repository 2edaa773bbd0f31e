/*
 * Tests the department detail screen, which is built from a DepartmentItem parsed from JSON and
 * passed in the intent. They check the banner, where the description goes, and one ViewPager tab
 * per content list of kind "list" or "link". open() builds that JSON with icon and link URLs from
 * the CMS server and varies only the banner background and the description.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.entities.DepartmentItem;
import com.drabetro.cloud.fragments.ContentFragment;
import com.drabetro.cloud.fragments.WebFragment;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class DepartmentDetailActivityTest {

    private CmsServer server;

    @Before
    public void startServer() throws Exception {
        // picUrl in open() needs a running server, so it starts before each test.
        server = CmsServer.start();
    }

    private DepartmentDetailActivity open(String background, String desc) {
        // The JSON carries two content lists: list 6002, expected to become a ContentFragment, and
        // a link to cover.jpg, expected to become a WebFragment.
        DepartmentItem item = FastJsonTools.createJsonBean("{\"name\":\"水利厅\",\"icon\":\"" + server.picUrl("news.png")
                + "\",\"background\":\"" + background + "\",\"desc\":\"" + desc + "\",\"contentlists\":["
                + "{\"name\":\"动态\",\"bind_type\":\"list\",\"contentlistid\":\"6002\"},"
                + "{\"name\":\"官网\",\"bind_type\":\"link\",\"link\":\"" + server.picUrl("cover.jpg") + "\"}]}", DepartmentItem.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentDetailActivity.class).putExtra("departmentItem", item);
        return Robolectric.buildActivity(DepartmentDetailActivity.class, intent).setup().get();
    }

    private static boolean shown(DepartmentDetailActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void bannerWithCardDescriptionAndATabPerContentList() {
        DepartmentDetailActivity activity = open(server.picUrl("cover.jpg"), "守护一江清水");
        assertEquals("水利厅", ((TextView) activity.findViewById(R.id.title_middle)).getText().toString());
        assertTrue(shown(activity, R.id.title_icon));
        assertTrue(shown(activity, R.id.iv_back));
        // The banner's height is a third of the screen width.
        assertEquals(DeviceUtils2.getScreenWidth(activity) / 3, activity.findViewById(R.id.iv_back).getLayoutParams().height);
        // With a banner present, the description goes into the card rather than the plain text
        // view.
        assertTrue(shown(activity, R.id.card_desc));
        assertEquals("守护一江清水", ((TextView) activity.findViewById(R.id.tv_card_desc)).getText().toString());

        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        assertEquals(2, tabs.getCount());
        assertEquals("官网", tabs.getPageTitle(1));
        assertEquals("6002", ((ContentFragment) tabs.getItem(0)).getArguments().getString("contentId"));
        assertEquals(server.picUrl("cover.jpg"), ((WebFragment) tabs.getItem(1)).getArguments().getString("url"));
        // The list tab's fragment is created and filled asynchronously, so this waits for its list
        // view to exist and show three rows.
        settle(() -> activity.findViewById(R.id.content_list) != null
                && ((RecyclerView) activity.findViewById(R.id.content_list)).getChildCount() == 3);
    }

    @Test
    public void withoutBannerTheDescriptionShowsPlainOrNotAtAll() {
        // With an empty background the banner is hidden, the description shows as plain text with
        // its divider line, and the card is hidden.
        DepartmentDetailActivity plain = open("", "守护一江清水");
        assertEquals(View.GONE, plain.findViewById(R.id.iv_back).getVisibility());
        assertTrue(shown(plain, R.id.tv_desc) && shown(plain, R.id.line));
        assertEquals(View.GONE, plain.findViewById(R.id.card_desc).getVisibility());

        DepartmentDetailActivity bare = open("", "");
        // An empty description hides the plain text view as well.
        assertEquals(View.GONE, bare.findViewById(R.id.tv_desc).getVisibility());
    }

    @Test
    public void aContentListOfAnotherKindGetsNoTabAndShiftsNoTitle() {
        // Of three content lists, the "special" one gets no tab, so the link list becomes tab 1
        // and keeps its own title.
        DepartmentItem item = FastJsonTools.createJsonBean("{\"name\":\"水利厅\",\"contentlists\":[{\"name\":\"动态\",\"bind_type\":\"list\","
                + "\"contentlistid\":\"6002\"},{\"name\":\"专题\",\"bind_type\":\"special\"},{\"name\":\"官网\",\"bind_type\":\"link\"}]}", DepartmentItem.class);
        DepartmentDetailActivity activity = Robolectric.buildActivity(DepartmentDetailActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), DepartmentDetailActivity.class).putExtra("departmentItem", item)).setup().get();
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        assertEquals(2, tabs.getCount());
        assertEquals("官网", tabs.getPageTitle(1));
    }
}
