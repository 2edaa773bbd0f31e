/*
 * Opens the launcher activity under Robolectric against the CMS server and checks what it builds
 * from the server's answers. These include the tab bar labels, the ask key saved to preferences,
 * the first channel's list, the channel editor dialog and the right-hand menu. Tabs are read back
 * as the texts of the tab bar's children, so their order is the on-screen order. Most checks wait
 * through settle because the answers reach the main looper after setup has returned.
 */
package com.drabetro.cloud;

import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.fragments.DefaultChildFragment;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class HomeAppFiveActivityTest {

    /**
     * Assumes every child of the tab bar is a TextView; a child of any other kind would throw a
     * ClassCastException.
     */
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
        // The application context the launcher sees must be the same one CmsCloudApplication
        // returns statically.
        assertSame(launcher.getApplication().getApplicationContext(), CmsCloudApplication.getContext());
        assertEquals(launcher.getString(R.string.app_name), ((TextView) launcher.findViewById(R.id.home_title)).getText().toString());
        // Five tabs in all: the home menu's channels come first, followed by the launcher's own
        // three.
        settle(() -> tabs(launcher).size() == 5);
        assertEquals(List.of("推荐", "为你", "崇军码", "长江号", "我的"), tabs(launcher));
        // The ask key is written only once the CMS answer arrives, so the test waits for it
        // instead of reading it at once.
        settle(() -> "hbyt-ask".equals(XmlUtils.getInstance(launcher).getKeyStringValue("askkey", ""))); // the CMS's ask key
        Fragment home = launcher.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home instanceof DefaultChildFragment && home.isVisible());
        RecyclerView list = home.getView().findViewById(R.id.content_list);
        // The first row's title is checked only after more than one row is laid out.
        settle(() -> list.getChildCount() > 1);
        assertEquals("长江日报头条：新春走基层", ((TextView) list.getChildAt(0).findViewById(R.id.titleView)).getText().toString());

        // Pointing the base URL at a path the server does not serve makes the menu request fail,
        // which leaves only the launcher's own three tabs.
        System.setProperty("cms.base.url", server.baseUrl() + "gone/");
        HomeAppFiveActivity without = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        settle(() -> tabs(without).size() == 3);
        assertEquals(List.of("崇军码", "长江号", "我的"), tabs(without));
        CmsServer.start();
    }

    /**
     * Builds one channel's JSON, with list going into contentId, so two channels can share a list,
     * as 41 and 44 do below.
     */
    private static String channel(int id, String name, int list) {
        return "{\"menuid\":" + id + ",\"sharesiteid\":\"1\",\"siteid\":1,\"type\":\"list\",\"name\":\"" + name
                + "\",\"contentId\":" + list + "}";
    }

    @Test
    public void theChannelEditorMovesDeletesAndAddsChannelsAndTheTabsFollow() throws Exception {
        CmsServer.start();
        // The menu passed under "outside_menuEntity" has four subchannels in the order 要闻, 动态, 视频,
        // 本地.
        MenuChildEntity menu = FastJsonTools.createJsonBean("{\"menuid\":40,\"name\":\"湖北\",\"submenu\":[" + channel(41, "要闻", 6001)
                + "," + channel(42, "动态", 6002) + "," + channel(43, "视频", 6003) + "," + channel(44, "本地", 6001) + "]}", MenuChildEntity.class);
        HomeAppFiveActivity launcher = Robolectric.buildActivity(HomeAppFiveActivity.class,
                new Intent().putExtra("outside_menuEntity", menu)).setup().get();
        ViewGroup bar = launcher.findViewById(R.id.home_tab_bar);
        // Selects the third tab before the editor is opened.
        bar.getChildAt(2).performClick();
        launcher.findViewById(R.id.home_channel_edit).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        GridView grid = editor.findViewById(R.id.channel_grid);
        TextView mode = editor.findViewById(R.id.channel_edit_mode);
        assertEquals(5, grid.getCount());

        // A long press on position 1 switches the editor into edit mode, and its mode button then
        // reads 完成.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
        assertEquals("完成", mode.getText().toString());
        grid.performItemClick(null, 3, 3);
        // Position 0's delete indicator stays hidden in edit mode, while position 1's can be
        // clicked to delete that channel. The deleted channel then heads the other-channels grid,
        // and tapping it there adds it back.
        assertEquals(View.INVISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.deleteindicator).getVisibility());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.deleteindicator).performClick();
        GridView others = editor.findViewById(R.id.channel_others);
        assertEquals("视频", others.getAdapter().getItem(0));
        others.performItemClick(null, 0, 0);
        // Leaving edit mode turns the button back to 编辑 and hides the delete indicators again.
        mode.performClick();
        assertEquals("编辑", mode.getText().toString());
        assertEquals(View.INVISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.deleteindicator).getVisibility());
        // Idling the main looper both before and after closing the dialog lets posted updates run,
        // so the tab bar is rebuilt before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.channel_edit_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Four tabs in the edited order, with the first tab's text in the theme color.
        assertEquals(List.of("要闻", "本地", "动态", "视频"), tabs(launcher));
        assertEquals(ActivityUtils.getThemeColor(launcher), ((TextView) bar.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void theRightMenuListsTheAppsMenusAndOpensTheOneTapped() throws Exception {
        CmsServer.start();
        HomeAppFiveActivity launcher = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        launcher.findViewById(R.id.home_menus).performClick();
        ListView menus = launcher.findViewById(R.id.home_right_menu);
        // The menu items come from the CMS, so the test waits for the count.
        settle(() -> menus.getCount() == 6);
        assertEquals("报料", ((TextView) menus.getAdapter().getView(1, null, menus).findViewById(R.id.item_right_menu_name)).getText());
        // Tapping an item hides the menu and starts ServerActivity with that MenuEntity as an
        // extra.
        menus.performItemClick(null, 1, 1);
        assertEquals(View.GONE, menus.getVisibility());
        assertEquals("报料", ((MenuEntity) TestSupport.opened(launcher, ServerActivity.class).getSerializableExtra("MenuEntity")).getName());
    }
}
