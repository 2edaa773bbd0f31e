/*
 * Opens a special topic page inside the news container and checks its header, its category tabs,
 * and paging of the current category's list. It also covers the all-categories grid, the return to
 * the first category after a question is submitted, and how a horizontal strip in the slide pager
 * holds its swipes. The setup builds the container for one item and waits for the first category's
 * 20 rows. rows reads the count from whichever category fragment is current.
 */
package com.drabetro.cloud.fragments;

import static com.drabetro.cloud.TestSupport.drag;
import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.activities.NewsContainerActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.cjy.entity.EBAskEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.HorizontalRecyclerView;
import com.drabetro.cloud.views.SlideViewPager;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cms.standin.CmsServer;
import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class CjyNewsSpecialFragmentTest {

    private NewsContainerActivity activity;
    private CjyNewsSpecialFragment special;

    @Before
    public void openSpecial() throws Exception {
        CmsServer.start();
        NewItem item = new NewItem();
        item.setContentid("5001");
        item.setSiteid("1");
        item.setAppid(5);
        item.setTitle("长江大保护");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsContainerActivity.class).putExtra("entity", item);
        activity = Robolectric.buildActivity(NewsContainerActivity.class, intent).setup().get();
        // The cast fails the setup unless the container holds a CjyNewsSpecialFragment under
        // R.id.container.
        special = (CjyNewsSpecialFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        settle(() -> rows() == 20);
    }

    private int rows() {
        // Gives -1 while no category fragment or view exists yet, so a settle condition stays
        // false instead of failing on null.
        View list = special.getCurrentFragment() == null ? null : special.getCurrentFragment().getView();
        return list == null ? -1 : ((RecyclerView) list.findViewById(R.id.special_news_list)).getAdapter().getItemCount();
    }

    private TextView tab(int index) {
        return (TextView) ((ViewGroup) activity.findViewById(R.id.special_tabs)).getChildAt(index);
    }

    @Test
    public void showsTheHeaderAndPagesTheFirstCategory() {
        assertEquals("聚焦长江大保护，记录十年变化。", ((TextView) activity.findViewById(R.id.special_desc)).getText().toString());
        assertTrue(activity.findViewById(R.id.special_top_thumb).isShown());
        assertEquals(2, ((com.drabetro.cloud.views.SpecialHeaderView) activity.findViewById(R.id.specialHeaderView))
                .getSlideNewsEntity().getLists().size());
        assertEquals(6, ((ViewGroup) activity.findViewById(R.id.special_tabs)).getChildCount());
        assertEquals("要闻", tab(0).getText().toString());
        // The selected tab, 要闻 at position 0, is drawn in the theme colour; tab 5 is the
        // all-categories entry.
        assertEquals(ActivityUtils.getThemeColor(activity), tab(0).getCurrentTextColor());
        assertEquals("全部分类", tab(5).getText().toString());

        View refreshLayout = activity.findViewById(R.id.smartRefreshLayout);
        NestedScrollView scroll = (NestedScrollView) ((ViewGroup) refreshLayout).getChildAt(0);
        // The list sits in a NestedScrollView inside the refresh layout, so the scroll view must
        // reach its bottom before a drag can load more.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        settle(() -> !scroll.canScrollVertically(1));
        // Dragging up at the bottom loads the next page, taking the rows from 20 to 25. Dragging
        // down at the top then refreshes back to the first 20.
        drag(refreshLayout, -600);
        settle(() -> rows() == 25);

        scroll.scrollTo(0, 0);
        drag(refreshLayout, 600);
        settle(() -> rows() == 20);
    }

    @Test
    public void aFailedLoadMoreLetsTheNextOneLoad() throws Exception {
        // Appending gone/ to the current base URL makes this load-more fail.
        System.setProperty("cms.base.url", System.getProperty("cms.base.url") + "gone/");
        View refreshLayout = activity.findViewById(R.id.smartRefreshLayout);
        NestedScrollView scroll = (NestedScrollView) ((ViewGroup) refreshLayout).getChildAt(0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        settle(() -> !scroll.canScrollVertically(1));
        drag(refreshLayout, -600);
        CmsServer.start(); // the network is back
        // The drag is repeated inside the condition, so each pass asks for more again until a load
        // lands with 25 rows; the failed load must not block later ones.
        settle(() -> {
            drag(refreshLayout, -600);
            return rows() == 25;
        });
    }

    @Test
    public void theCategoryGridPicksACategoryAndASubmittedQuestionGoesBackToTheFirst() {
        tab(5).performClick();
        GridView grid = activity.findViewById(R.id.special_category_grid);
        // Tab 5 shows a grid of 5 categories. Item 2's text picks the category shown by tab 2,
        // which has 1 row, and hides the grid.
        settle(() -> grid.isShown() && grid.getChildCount() == 5);
        grid.getChildAt(2).findViewById(R.id.text).performClick();
        settle(() -> rows() == 1);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(ActivityUtils.getThemeColor(activity), tab(2).getCurrentTextColor());

        // Posting an EBAskEntity on the default bus sends the page back to its first category,
        // with 20 rows and tab 0 highlighted.
        EventBus.getDefault().post(new EBAskEntity());
        settle(() -> rows() == 20);
        assertEquals(ActivityUtils.getThemeColor(activity), tab(0).getCurrentTextColor());
    }

    @Test
    public void aStripInThePagerHoldsItsSwipesOnlyWhileItScrolls() {
        SlideViewPager pager = activity.findViewById(R.id.viewPager);
        // The strip is added straight to the pager. Its scroll state sets the pager's scanScroll
        // field, read by reflection: false while settling and true again at idle.
        HorizontalRecyclerView strip = new HorizontalRecyclerView(activity, null);
        pager.addView(strip);
        strip.onScrollStateChanged(RecyclerView.SCROLL_STATE_SETTLING);
        assertFalse(ReflectionHelpers.<Boolean>getField(pager, "scanScroll"));
        strip.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(ReflectionHelpers.<Boolean>getField(pager, "scanScroll"));
    }
}
