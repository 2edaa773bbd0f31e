package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.signIn;
import static com.drabetro.cloud.TestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.fragments.DefaultChildFragment;
import com.drabetro.cloud.fragments.IndividualizationFragment;
import com.drabetro.cloud.fragments.LbsFragment;
import com.drabetro.cloud.fragments.WebFragment;
import com.drabetro.cloud.views.IconChannelItemView;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class HomeChannelsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MenuChildEntity menu;

    @Before
    public void startServer() throws Exception {
        CmsServer server = CmsServer.start();
        menu = FastJsonTools.createJsonBean("{\"menuid\":30,\"name\":\"本地\",\"icon\":\"" + server.picUrl("news.png") + "\",\"submenu\":["
                + "{\"menuid\":31,\"name\":\"同城\",\"type\":\"lbs\",\"contentId\":6001,\"siteid\":1},"
                + "{\"menuid\":32,\"name\":\"推荐\",\"type\":\"individualization\",\"contentId\":6001,\"siteid\":1},"
                + "{\"menuid\":33,\"name\":\"动态\",\"type\":\"list\",\"contentId\":6002,\"siteid\":1},"
                + "{\"menuid\":34,\"name\":\"官网\",\"type\":\"link\",\"url\":\"" + server.picUrl("cover.jpg") + "\"}]}", MenuChildEntity.class);
    }

    /** Taps the menu's icon channel and opens the launcher the tap asks for. */
    private HomeAppFiveActivity tapChannel() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IconChannelItemView channels = new IconChannelItemView(host);
        channels.setData(List.of(menu), 0);
        ((ViewGroup) channels.getChildAt(0)).getChildAt(0).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(HomeAppFiveActivity.class, intent).setup().get();
    }

    private static String firstRow(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.content_list);
        return list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0).findViewById(R.id.news_title)).getText().toString();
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
        assertEquals(List.of("同城", "推荐", "动态", "官网"), tabs);
        List<Fragment> pages = home.getSupportFragmentManager().getFragments();
        assertEquals(List.of(LbsFragment.class, IndividualizationFragment.class, DefaultChildFragment.class, WebFragment.class),
                List.of(pages.get(0).getClass(), pages.get(1).getClass(), pages.get(2).getClass(), pages.get(3).getClass()));
        settle(() -> "武汉新闻1".equals(firstRow(pages.get(0))));
        bar.getChildAt(2).performClick();
        settle(() -> "部门动态1".equals(firstRow(pages.get(2))));
    }

    @Test
    public void localNewsComeNearestFirstAndRecommendedOnesByTheMembersInterests() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        signIn("1002");
        HomeAppFiveActivity home = tapChannel();
        List<Fragment> pages = home.getSupportFragmentManager().getFragments();
        Location yichang = new Location(LocationManager.NETWORK_PROVIDER);
        yichang.setLatitude(30.7);
        yichang.setLongitude(111.3);
        shadowOf(locations).simulateLocation(yichang);
        settle(() -> "宜昌新闻2".equals(firstRow(pages.get(0))));

        ((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(1).performClick();
        settle(() -> "黄石新闻5".equals(firstRow(pages.get(1))));
        signOut();
    }
}
