/*
 * Tests the shop-list screen, built with two categories passed as the categoryList extra and
 * parsed with fastjson. Two fragments, one each for the recommend and nearby tabs, hold a
 * pull-to-refresh list. list fetches a page's RecyclerView, and row scrolls to a position and
 * waits until that row is laid out. The tests cover filtering by category, opening a shop's
 * details and refiltering nearby shops by a place picked on the map. They also check that an older
 * category response does not replace a newer one, location-permission handling, and row rendering
 * when no more shops load.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.broken.activities.NewsBrokeMapActivity;
import com.drabetro.cloud.rongjun.code.entity.RongJunDataList;
import com.drabetro.cloud.rongjun.code.entity.RongJunSettingBean.CategoryBean;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.home.adapter.ShangmengListAdapter;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class RongJunShangMengActivityTest {

    private RongJunShangMengActivity activity;

    @Before
    public void open() throws Exception {
        CmsServer.start();
        // Feature.SupportNonPublicField lets fastjson set CategoryBean's non-public fields
        // directly.
        ArrayList<CategoryBean> categories = JSON.parseObject("[{\"id\":1,\"name\":\"餐饮\"},{\"id\":2,\"name\":\"医疗\"}]",
                new TypeReference<ArrayList<CategoryBean>>() {}, Feature.SupportNonPublicField);
        activity = Robolectric.buildActivity(RongJunShangMengActivity.class,
                new Intent().putExtra("categoryList", categories)).setup().get();
    }

    /** The list of the page shown (0 recommend, 1 nearby). */
    private RecyclerView list(int page) {
        // Fragments are taken by index, so page order must match the tabs, recommend at 0 and
        // nearby at 1. requireView throws if that page's view has not been created yet.
        return ((PullToRefreshRecyclerView) activity.getSupportFragmentManager().getFragments().get(page).requireView()
                .findViewById(R.id.pullRefresh)).getRefreshableView();
    }

    private View row(RecyclerView list, int position) {
        // Scrolling comes first because a RecyclerView lays out only visible rows; until then,
        // findViewByPosition returns null.
        list.scrollToPosition(position);
        settle(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesTabsAndAChangedPlaceFilterTheShops() {
        GridView grid = activity.findViewById(R.id.gv);
        // There is one grid cell per category passed in.
        assertEquals(2, grid.getCount());
        RecyclerView recommend = list(0);
        settle(() -> recommend.getAdapter().getItemCount() == 4);
        // The first row uses the single big picture and hides the three-picture block, while the
        // second row shows that block, so the two rows use different layouts.
        View big = row(recommend, 0);
        assertEquals("崇军饭店一号店", text(big, R.id.tv_name));
        assertEquals(View.VISIBLE, big.findViewById(R.id.iv_round_big).getVisibility());
        assertEquals(View.GONE, big.findViewById(R.id.rl_three_pic).getVisibility());
        assertEquals("崇军服务次数 ：3", text(big, R.id.tv_service_count));
        assertEquals(View.VISIBLE, row(recommend, 1).findViewById(R.id.rl_three_pic).getVisibility());

        // Picking the second category refilters the recommend list down to one shop. Clicking its
        // row opens RongJunShopDetailsActivity with that shop's id as shopid.
        grid.performItemClick(null, 1, 1);
        settle(() -> recommend.getAdapter().getItemCount() == 1);
        row(recommend, 0).findViewById(R.id.rl_item_shangmeng).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RongJunShopDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s12", detail.getStringExtra("shopid"));

        ((RadioButton) activity.findViewById(R.id.rb_nearby)).setChecked(true);
        RecyclerView nearby = list(1);
        settle(() -> nearby.getAdapter().getItemCount() == 10);

        activity.findViewById(R.id.title_right).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsBrokeMapActivity.class.getName(), map.getComponent().getClassName());
        // The map's result is fed back with receiveResult. The title shows the address without its
        // leading 湖北省, and nearby shops reload around the given lng and lat, leaving two.
        shadowOf(activity).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("address", "湖北省武汉市洪山区珞喻路")
                .putExtra("lng", "114.36").putExtra("lat", "30.52"));
        assertEquals("武汉市洪山区珞喻路", ((TextView) activity.findViewById(R.id.title_right)).getText().toString());
        settle(() -> nearby.getAdapter().getItemCount() == 2);
        // The first nearby shop lies at the chosen point, so its distance reads 0.0km, followed by
        // its district and category.
        assertEquals("0.0km·洪山区 医疗 ", text(row(nearby, 0), R.id.tv_location));
        assertEquals("荣军眼科", text(row(nearby, 1), R.id.tv_name));
    }

    @Test
    public void aCategoryPickedBeforeTheLastOnesShopsCameShowsItsOwnShopsOnly() {
        GridView grid = activity.findViewById(R.id.gv);
        RecyclerView recommend = list(0);
        settle(() -> recommend.getAdapter().getItemCount() == 4);
        // Two quick picks, category 1 then category 0; the list must end up showing category 0's
        // three shops.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        settle(() -> recommend.getAdapter().getItemCount() == 3 && text(row(recommend, 0), R.id.tv_name).equals("崇军饭店一号店"));
        long late = System.currentTimeMillis() + 300; // time for the first category's shops to come
        settle(() -> System.currentTimeMillis() > late);
        // Once that wait is over, category 0's three shops are still shown, so the earlier pick's
        // response did not replace them.
        assertEquals(3, recommend.getAdapter().getItemCount());
    }

    @Test
    public void asksForLocationThenShowsThePlaceOrSaysWhenRefused() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        // The screen asks for fine location as it starts.
        assertEquals(permissions[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 10 with empty arrays, as Android sends when a request is cancelled, must
        // not finish the screen or throw.
        activity.onRequestPermissionsResult(10, new String[0], new int[0]);
        assertFalse(activity.isFinishing());
        activity.onRequestPermissionsResult(10, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请开启定位权限", ShadowToast.getTextOfLatestToast());

        // Before the granted callback, the permission is granted to the application and the
        // network provider is enabled, so the screen can register for updates. The simulated fix
        // then makes the place button in the title shown.
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        activity.onRequestPermissionsResult(10, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(114.36);
        fix.setLatitude(30.52);
        shadowOf(locations).simulateLocation(fix);
        settle(() -> activity.findViewById(R.id.title_right).isShown());
    }

    @Test
    public void noMoreShopsLoadOnAnUpwardDragAndRowsShowTheirOwnShopsPicturesAndOffer() {
        RecyclerView recommend = list(0);
        settle(() -> recommend.getAdapter().getItemCount() == 4);
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        PullToRefreshRecyclerView pull = page.requireView().findViewById(R.id.pullRefresh);
        List<String> heard = new ArrayList<>();
        pull.setOnRefreshListener(new PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>() {
            public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> view) {
                heard.add("refresh");
            }

            public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> view) {
                heard.add("load");
            }
        });
        long t = SystemClock.uptimeMillis(); // pulled down a little at the top, then far up, with the four shops all there are
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_MOVE, -100},
                {MotionEvent.ACTION_UP, -100}}) {
            // Each event comes 10 ms after the previous one, x stays at 100 and only y changes;
            // the action code is cast from the float array.
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, (int) e[0], 100, e[1], 0));
        }
        // Neither a refresh nor a load was requested.
        assertEquals(List.of(), heard);

        // The page's adapter field is read by reflection, so rows can be handed to it directly
        // without a server call.
        ShangmengListAdapter shops = ReflectionHelpers.getField(page, "adapter");
        row(recommend, 1); // a row of each kind made
        // The new list holds a model 3 shop with one thumb and a model 1 shop. Rows built for the
        // earlier content must show the new shop's name and an empty discount text, with no value
        // left from before.
        shops.setList(JSON.parseObject("[{\"title\":\"崇军书店\",\"model\":3,\"thumb\":[\"/pic/cover.jpg\"]},{\"title\":\"崇军茶社\",\"model\":1}]",
                new TypeReference<List<RongJunDataList.ListBean>>() {}, Feature.SupportNonPublicField));
        assertEquals("崇军书店", text(row(recommend, 0), R.id.tv_name));
        assertEquals("", text(row(recommend, 0), R.id.tv_zhekou));
        assertEquals("", text(row(recommend, 1), R.id.tv_zhekou));
    }
}
