/*
 * Robolectric tests of the launcher's channels, with CmsServer started and a launcher built before
 * each test, ready once its tab bar holds five tabs. tapChannel() taps the first icon in the home
 * list's icon row and builds the new launcher from the intent that tap started, which the later
 * tests use. The tests cover the members' feed and its links, the child tabs and fragment types of
 * the opened channel, nearest-first local news and interest-ordered feeds for a signed-in member,
 * and an empty service strip in the list adapter.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.opened;
import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.signIn;
import static com.drabetro.cloud.TestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.entities.PersonalNewItem;
import com.drabetro.cloud.entities.PersonalServiceEntity;
import com.drabetro.cloud.fragments.DefaultChildFragment;
import com.drabetro.cloud.fragments.IndividualizationFragment;
import com.drabetro.cloud.fragments.LbsFragment;
import com.drabetro.cloud.fragments.WebFragment;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.home.adapter.PersonalListAdapter2;
import cms.standin.CmsServer;

/** The launcher's channels: its home menu's (the personal feed), and those of the menu an icon channel opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeChannelsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HomeAppFiveActivity launcher;

    @Before
    public void startServer() throws Exception {
        CmsServer.start();
        // Five tab-bar children mark that the menu has loaded; the tests index tabs and fragments
        // by this order.
        launcher = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        settle(() -> ((ViewGroup) launcher.findViewById(R.id.home_tab_bar)).getChildCount() == 5);
    }

    private static View content(Fragment fragment) {
        // All the channel fragments used here expose their list under the same id.
        return fragment.getView().findViewById(R.id.content_list);
    }

    /** Taps the home channel's icon channel 本地 and opens the launcher the tap asks for. */
    private HomeAppFiveActivity tapChannel() {
        // Fragment 0 is the home tab; adapter position 1 is the row holding the icon pages.
        RecyclerView home = (RecyclerView) content(launcher.getSupportFragmentManager().getFragments().get(0));
        settle(() -> home.findViewHolderForAdapterPosition(1) != null);
        // The first child of the row is the icon pager, and the nested first children lead to the
        // first icon of its first page.
        ViewGroup pages = (ViewGroup) ((ViewGroup) home.findViewHolderForAdapterPosition(1).itemView).getChildAt(0);
        ((ViewGroup) ((ViewGroup) pages.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        // opened yields the intent the tap started, so the new launcher receives exactly what the
        // tap asked for.
        return Robolectric.buildActivity(HomeAppFiveActivity.class, opened(launcher, HomeAppFiveActivity.class)).setup().get();
    }

    /** The title of the first news row the list shows (a feed's strip and headings have none). */
    private static String firstNews(Fragment fragment) {
        ViewGroup list = (ViewGroup) content(fragment);
        // A feed's strips and headings have no news_title view and are skipped; null means no news
        // row has been laid out yet.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.news_title);
            if (title != null) {
                return title.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void theMembersFeedShowsItsPartsWithMoreAndTheirNews() {
        ((ViewGroup) launcher.findViewById(R.id.home_tab_bar)).getChildAt(1).performClick();
        // Tapping tab 1 shows the fragment at index 1, the personal feed.
        RecyclerView feed = (RecyclerView) content(launcher.getSupportFragmentManager().getFragments().get(1));
        // Eight adapter items, and more than two laid-out children, so that children 1 and 2 below
        // exist.
        settle(() -> feed.getAdapter().getItemCount() == 8 && feed.getChildCount() > 2);
        assertEquals("本地新闻", ((TextView) feed.getChildAt(1).findViewById(R.id.title)).getText().toString());
        feed.getChildAt(1).findViewById(R.id.category_more).performClick();
        // Row 1 is a section heading whose "more" button opens the section's full list by its
        // content id.
        assertEquals("6001", opened(launcher, TwentyFourMoreActivity.class).getStringExtra("contentId"));
        feed.getChildAt(2).performClick();
        assertEquals("武汉新闻1", opened(launcher, LinkActivity.class).getStringExtra("title"));
    }

    @Test
    public void anIconChannelOpensTheLauncherWithItsChildChannels() {
        HomeAppFiveActivity home = tapChannel();
        assertEquals("本地", ((TextView) home.findViewById(R.id.home_title)).getText().toString());
        ViewGroup bar = home.findViewById(R.id.home_tab_bar);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            tabs.add(((TextView) bar.getChildAt(i)).getText().toString());
        }
        // The child menu's titles, in server order, become the tab bar.
        assertEquals(List.of("同城", "推荐", "动态", "官网", "关注"), tabs);
        List<Fragment> pages = home.getSupportFragmentManager().getFragments();
        List<Class<?>> kinds = new ArrayList<>();
        // The first five fragments line up with the five tabs, so their classes show how each
        // child channel's type is rendered.
        for (Fragment page : pages.subList(0, 5)) {
            kinds.add(page.getClass());
        }
        assertEquals(List.of(LbsFragment.class, IndividualizationFragment.class, DefaultChildFragment.class, WebFragment.class,
                IndividualizationFragment.class), kinds);
        // With no location available, the local tab is expected to list 武汉新闻1 first.
        settle(() -> "武汉新闻1".equals(firstNews(pages.get(0))));
        bar.getChildAt(2).performClick();
        settle(() -> "部门动态1".equals(firstNews(pages.get(2))));
    }

    @Test
    public void localNewsComeNearestFirstAndTheFeedInItsListFormsByTheMembersInterests() {
        // Permission and an enabled network provider must be set before the channel opens, so that
        // the local fragment can request updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        signIn("1002");
        HomeAppFiveActivity home = tapChannel();
        List<Fragment> pages = home.getSupportFragmentManager().getFragments();
        Location yichang = new Location(LocationManager.NETWORK_PROVIDER);
        yichang.setLatitude(30.7);
        yichang.setLongitude(111.3);
        // A fix near Yichang (30.7, 111.3) arrives after the list has loaded, and the list is
        // expected to re-sort so a Yichang item comes first.
        shadowOf(locations).simulateLocation(yichang);
        settle(() -> "宜昌新闻2".equals(firstNews(pages.get(0))));

        ViewGroup bar = home.findViewById(R.id.home_tab_bar);
        bar.getChildAt(1).performClick();
        // Both personalised tabs, at bar positions 1 and 4, are expected to put 黄石新闻5 first for
        // member 1002.
        settle(() -> "黄石新闻5".equals(firstNews(pages.get(1))));
        bar.getChildAt(4).performClick();
        settle(() -> "黄石新闻5".equals(firstNews(pages.get(4))));
        signOut();
    }

    @Test
    public void aServiceRowWithNoServicesToShowIsAnEmptyRow() {
        PersonalNewItem strip = new PersonalNewItem();
        // A service strip whose service entity has nothing set is expected to give a row view and
        // not fail; the adapter's other constructor arguments are left empty.
        strip.service = new PersonalServiceEntity();
        PersonalListAdapter2 feed = new PersonalListAdapter2(launcher, null, 0);
        feed.setContextAndItems(launcher, List.of(strip));
        assertNotNull(feed.getView(0, null, new ListView(launcher)));
    }
}
