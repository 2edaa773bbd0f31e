package com.drabetro.cloud;

import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.fragments.DefaultChildFragment;
import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class HomeAppFiveActivityTest {

    private static List<String> tabs(HomeAppFiveActivity launcher) {
        ViewGroup bar = launcher.findViewById(R.id.home_tab_bar);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            tabs.add(((TextView) bar.getChildAt(i)).getText().toString());
        }
        return tabs;
    }

    @Test
    public void theLauncherOpensOnTheHomeMenusChannelsThenItsOwnTabsAndKeepsThoseWithoutTheMenus() throws Exception {
        CmsServer server = CmsServer.start();
        HomeAppFiveActivity launcher = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        assertSame(launcher.getApplication().getApplicationContext(), CmsCloudApplication.getContext());
        assertEquals(launcher.getString(R.string.app_name), ((TextView) launcher.findViewById(R.id.home_title)).getText().toString());
        settle(() -> tabs(launcher).size() == 5);
        assertEquals(List.of("推荐", "为你", "崇军码", "长江号", "我的"), tabs(launcher));
        Fragment home = launcher.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home instanceof DefaultChildFragment && home.isVisible());
        RecyclerView list = home.getView().findViewById(R.id.content_list);
        settle(() -> list.getChildCount() > 1);
        assertEquals("长江日报头条：新春走基层", ((TextView) list.getChildAt(0).findViewById(R.id.titleView)).getText().toString());

        System.setProperty("cms.base.url", server.baseUrl() + "gone/");
        HomeAppFiveActivity without = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        settle(() -> tabs(without).size() == 3);
        assertEquals(List.of("崇军码", "长江号", "我的"), tabs(without));
        CmsServer.start();
    }
}
