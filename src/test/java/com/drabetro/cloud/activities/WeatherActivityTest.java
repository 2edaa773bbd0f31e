/*
 * Exercises the weather screen and its expandable city picker, an IphoneTreeView whose groups hold
 * cities. Before each test the activity is opened, the city name is clicked to show the picker,
 * and the test waits until 3 groups exist. day renders a forecast grid cell by asking the adapter
 * for a new view, then joins its five text fields with spaces. One test checks the default city's
 * forecast and then picking another city. The other checks the pinned group header, its push-up
 * offset and its tap-to-collapse, together with the adapter's saved state for each group.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.drabetro.cloud.views.IphoneTreeView;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.home.adapter.CityListAdapter;
import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h400dp")
public class WeatherActivityTest {

    private WeatherActivity activity;
    private TextView city;
    private IphoneTreeView cities;

    @Before
    public void open() throws Exception {
        CmsServer.start();
        activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        city = activity.findViewById(R.id.weather_city);
        cities = activity.findViewById(R.id.weather_city_list);
        city.performClick();
        settle(() -> cities.getExpandableListAdapter().getGroupCount() == 3);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private String day(int position) {
        GridView grid = activity.findViewById(R.id.weather_grid);
        // getView with a null convertView inflates a fresh cell, so its texts can be read without
        // the grid being laid out.
        View row = grid.getAdapter().getView(position, null, grid);
        return String.join(" ", text(row, R.id.item_weather_date), text(row, R.id.item_weather_icon),
                text(row, R.id.item_weather_temperature_difference), text(row, R.id.item_weather_state), text(row, R.id.item_weather_wind));
    }

    @Test
    public void forecastOfTheCityAndOfTheCityChosen() {
        settle(() -> "武汉".equals(city.getText().toString()));
        assertEquals(4, ((GridView) activity.findViewById(R.id.weather_grid)).getCount());
        assertEquals("11月21日 周二 ☂ 6~12℃ 小雨 北风4级", day(1));

        // Clicking flat position 1 expands group 1, whose first city then sits at flat position 2
        // and is picked; picking it hides the picker.
        cities.performItemClick(null, 1, 1);
        cities.performItemClick(null, 2, 2);
        settle(() -> "长沙".equals(city.getText().toString()));
        assertEquals(View.GONE, cities.getVisibility());
        assertEquals("11月20日 周一 ⚡ 10~19℃ 雷阵雨 南风3级", day(0));
    }

    @Test
    public void pinnedHeaderShowsTheTopRowsGroupAndClosesIt() {
        CityListAdapter adapter = (CityListAdapter) cities.getExpandableListAdapter();
        TextView header = adapter.createGroupView(activity);
        cities.setHeaderView(header);
        // Expanding from the last group to the first keeps each group header at a flat position
        // equal to its index when it is clicked, because expanding a later group doesn't move the
        // earlier ones.
        for (int group = 2; group >= 0; group--) {
            cities.performItemClick(null, group, group);
            assertTrue(cities.isGroupExpanded(group));
        }
        // With every group expanded, flat position 20 falls in the 湖南 group, so the header shows
        // that group at top 0.
        cities.setSelection(20);
        settle(() -> "湖南".equals(header.getText().toString()) && header.getTop() == 0);

        // the last city of 湖北 at the top, half under the header: 湖南 pushes the header up
        cities.setSelectionFromTop(17, header.getHeight() / 2 - cities.getChildAt(0).getHeight());
        // With rows of equal height h, row 17 spans from header/2 - h to header/2, so the next
        // group row starts at header/2 and pushes the header up to -header/2.
        settle(() -> "湖北".equals(header.getText().toString()) && header.getTop() == -header.getHeight() / 2);

        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at (5, 2) 50 ms apart make a tap on the pinned header, which then shows
        // 湖北; it collapses group 0, as the assertions show.
        cities.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 2, 0));
        cities.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 2, 0));
        assertFalse(cities.isGroupExpanded(0));
        // The saved status reads 0 for a collapsed group and 1 for an expanded one, and collapsing
        // group 1 by a click updates it to 0.
        assertEquals(0, adapter.getSavedGroupStatus(0));
        assertEquals(1, adapter.getSavedGroupStatus(1));
        cities.performItemClick(null, 1, 1);
        assertFalse(cities.isGroupExpanded(1));
        assertEquals(0, adapter.getSavedGroupStatus(1));
    }
}
