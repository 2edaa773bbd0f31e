package com.drabetro.cloud.views;

import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.activities.HorizontalTikTokVideoActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.NewsContainerActivity;
import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.cjy.view.OneLineTwoView;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import cms.standin.CmsServer;

/** The modules of content list 6010, each built by its style in the content list, as a user sees and taps them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewsModulesTest {

    private TwentyFourMoreActivity activity;
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        CmsServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwentyFourMoreActivity.class)
                .putExtra("contentId", "6010").putExtra("siteid", "1");
        activity = Robolectric.buildActivity(TwentyFourMoreActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.content_list);
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 13);
    }

    private static View child(RecyclerView recycler, int position) {
        settle(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private View row(int position) {
        list.scrollToPosition(position);
        return child(list, position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Intent tapped(View view, Class<?> screen, String title) {
        view.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        return intent;
    }

    @Test
    public void theHomeTopCardTheSinglePhotoAndNewsRowsOpenTheirItem() {
        assertEquals("长江日报头条：新春走基层", text(row(0), R.id.titleView));
        tapped(row(0), LinkActivity.class, "长江日报头条：新春走基层");
        tapped(row(4), LinkActivity.class, "单图");
        tapped(row(12), LinkActivity.class, "普通新闻");
        assertFalse("a module takes no row taps", row(1).isClickable());
    }

    @Test
    public void theTwentyFourHourListTurnsByItselfExpandsAndOpensMore() {
        View module = row(1);
        RecyclerView hot = module.findViewById(R.id.hot_news_recyclerview);
        assertEquals("01", text(child(hot, 0), R.id.tv_num));
        settle(() -> ((LinearLayoutManager) hot.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 1);
        module.findViewById(R.id.expand_news_layout).performClick();
        assertEquals("收起", text(module, R.id.expand_news));
        assertEquals(3, hot.getAdapter().getItemCount());
        tapped(child(hot, 2), LinkActivity.class, "热点三");
        assertEquals("6002", tapped(module.findViewById(R.id.module_header), TwentyFourMoreActivity.class, "24小时")
                .getStringExtra("contentId"));
    }

    @Test
    public void slidersTurnTheirPagesFollowedByTheDotsAndOpenTheSlideTapped() {
        View slide24 = row(2);
        ViewGroup dots = slide24.findViewById(R.id.head_points);
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(dots.getChildAt(1).isSelected());
        RecyclerView pager = slide24.findViewById(R.id.recyclerView);
        RecyclerView page = child(pager, 2).findViewById(R.id.recycler_view);
        tapped(child(page, 0), LinkActivity.class, "快讯三");

        View photo = child(row(3).findViewById(R.id.recyclerView), 1);
        assertEquals("长江号", text(photo, R.id.tv_account));
        tapped(photo, LinkActivity.class, "东湖樱花");
        tapped(child(row(5).findViewById(R.id.slide_recycler), 0), LinkActivity.class, "宽屏一");
    }

    @Test
    public void waterfallHotRanksAndSpecialsShowTheirItems() {
        RecyclerView waterfall = row(6).findViewById(R.id.recycler_waterfall);
        assertEquals("长江号", text(child(waterfall, 0), R.id.tv_account));
        assertEquals(View.GONE, child(waterfall, 1).findViewById(R.id.ll_account).getVisibility());
        assertEquals(View.GONE, child(waterfall, 1).findViewById(R.id.iv_cover).getVisibility());
        tapped(child(waterfall, 1), LinkActivity.class, "瀑布流二");

        View ranks = row(7);
        assertEquals("4", text(child(ranks.findViewById(R.id.recycler_hot), 3), R.id.tv_num));
        tapped(ranks.findViewById(R.id.ll_more_topic), TwentyFourMoreActivity.class, "热榜");

        RecyclerView specials = row(8).findViewById(R.id.horiziontal_recycler_view);
        assertEquals("03:20", text(child(specials, 1), R.id.playTimeView));
        assertEquals(View.GONE, child(specials, 1).findViewById(R.id.iv_live).getVisibility());
        tapped(child(specials, 0), NewsContainerActivity.class, "长江大保护");
    }

    @Test
    public void theShortVideoStripOpensTheFeedAtTheVideoTapped() {
        Intent feed = tapped(child(row(9).findViewById(R.id.horiziontal_recycler_view), 1), HorizontalTikTokVideoActivity.class, null);
        assertEquals(1, feed.getIntExtra("position", -1));
        assertEquals("7001", feed.getStringExtra("contentId"));
    }

    @Test
    public void iconGridsOpenUrlItemsAsWebPagesAndOthersAsNews() throws Exception {
        GridView two = ((OneLineTwoView) row(10)).getGridView();
        assertEquals(2, two.getNumColumns());
        two.performItemClick(two.getChildAt(0), 0, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("政务大厅", page.getStringExtra("title"));
        assertEquals(CmsServer.start().picUrl("cover.jpg"), page.getStringExtra("url"));
        GridView three = ((OneLineTwoView) row(11)).getGridView();
        assertEquals(3, three.getNumColumns());
        three.performItemClick(three.getChildAt(0), 0, 0);
        assertEquals("要闻", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
    }
}
