/*
 * Opens HomeAppFiveActivity against the local CmsServer. open() waits until the tab bar has five
 * tabs and the first fragment's content_list holds 20 rows. Each test reaches a module by adapter
 * position through row, which scrolls the module into view; for positions past the first page, it
 * first pulls up the list to load more. tapped clicks a view, asserts the screen and title of the
 * activity started, and returns the intent so further extras can be checked. The last test rebinds
 * and detaches views to check that nothing from an earlier binding or attachment remains.
 */
package com.drabetro.cloud.views;

import static com.drabetro.cloud.TestSupport.drag;
import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.AudioAlbumDetailActivity;
import com.drabetro.cloud.activities.AudioPlayingActivity;
import com.drabetro.cloud.activities.DetailLiveActivity;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.HorizontalTikTokVideoActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.NewsContainerActivity;
import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.cjy.view.OneLineTwoView;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.officialaccount.activity.OfficalAccountDetailActivity;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import app.home.adapter.CardSlideAdapter;

import cms.standin.CmsServer;

/** The modules of the launcher's home channel (content list 6010), each built by its style, as a user sees and taps them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewsModulesTest {

    private HomeAppFiveActivity activity;
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        CmsServer.start();
        activity = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        // The condition assigns list as it goes. The && skips the fragment lookup until five tabs
        // exist, and settle retries until the first page of 20 rows is bound.
        settle(() -> ((ViewGroup) activity.findViewById(R.id.home_tab_bar)).getChildCount() == 5
                && (list = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.content_list))
                .getAdapter().getItemCount() == 20);
    }

    /** The recycler's row at the position, scrolled to. */
    private static View child(RecyclerView recycler, int position) {
        // scrollToPosition binds the row only on a later layout pass, so it is repeated inside
        // settle until a holder exists for the position.
        settle(() -> {
            recycler.scrollToPosition(position);
            return recycler.findViewHolderForAdapterPosition(position) != null;
        });
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private View row(int position) {
        if (position >= list.getAdapter().getItemCount()) { // its next page: pulled up at its end
            // With 20 rows on the first page, positions 20 and up first scroll to row 19. The
            // list's parent is then dragged up by 600 pixels to load more rows.
            child(list, list.getAdapter().getItemCount() - 1);
            drag((View) list.getParent(), -600);
        }
        return child(list, position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Intent tapped(View view, Class<?> screen, String title) {
        view.performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only this
        // click's launch. If the click started nothing it returns null, and the next line fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        return intent;
    }

    @Test
    public void theHomeTopCardTheSinglePhotoAndNewsRowsOpenTheirItem() {
        assertEquals("长江日报头条：新春走基层", text(row(0), R.id.titleView));
        tapped(row(0), LinkActivity.class, "长江日报头条：新春走基层");
        tapped(row(5), LinkActivity.class, "单图");
        tapped(row(13), LinkActivity.class, "普通新闻");
        // Row 2 is the 24-hour module, which takes taps only on its parts.
        assertFalse("a module takes no row taps", row(2).isClickable());
    }

    @Test
    public void theTwentyFourHourListTurnsByItselfExpandsAndOpensMore() {
        View module = row(2);
        RecyclerView hot = module.findViewById(R.id.hot_news_recyclerview);
        assertEquals("01", text(child(hot, 0), R.id.tv_num));
        // The hot list turns by itself: settle waits until item 1 is the first fully visible item.
        settle(() -> ((LinearLayoutManager) hot.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 1);
        module.findViewById(R.id.expand_news_layout).performClick();
        assertEquals("收起", text(module, R.id.expand_news));
        // Expanding switches the label to collapse and shows three items.
        assertEquals(3, hot.getAdapter().getItemCount());
        tapped(child(hot, 2), LinkActivity.class, "热点三");
        // The module header opens the 24-hour list with content id 6002.
        assertEquals("6002", tapped(module.findViewById(R.id.module_header), TwentyFourMoreActivity.class, "24小时")
                .getStringExtra("contentId"));
    }

    @Test
    public void slidersTurnTheirPagesFollowedByTheDotsAndOpenTheSlideTapped() {
        View slide24 = row(3);
        ViewGroup dots = slide24.findViewById(R.id.head_points);
        // There is one dot per page, two here, and the first starts selected. Four seconds of
        // looper time turn the slider, so the second dot becomes selected.
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(dots.getChildAt(1).isSelected());
        RecyclerView pager = slide24.findViewById(R.id.recyclerView);
        RecyclerView page = child(pager, 2).findViewById(R.id.recycler_view);
        tapped(child(page, 0), LinkActivity.class, "快讯三");

        View photo = child(row(4).findViewById(R.id.recyclerView), 1);
        assertEquals("长江号", text(photo, R.id.tv_account));
        tapped(photo, LinkActivity.class, "东湖樱花");
        tapped(child(row(6).findViewById(R.id.slide_recycler), 0), LinkActivity.class, "宽屏一");
    }

    @Test
    public void waterfallHotRanksAndSpecialsShowTheirItems() {
        RecyclerView waterfall = row(7).findViewById(R.id.recycler_waterfall);
        assertEquals("长江号", text(child(waterfall, 0), R.id.tv_account));
        assertEquals(View.GONE, child(waterfall, 1).findViewById(R.id.ll_account).getVisibility());
        assertEquals(View.GONE, child(waterfall, 1).findViewById(R.id.iv_cover).getVisibility());
        tapped(child(waterfall, 1), LinkActivity.class, "瀑布流二");

        View ranks = row(8);
        assertEquals("4", text(child(ranks.findViewById(R.id.recycler_hot), 3), R.id.tv_num));
        tapped(ranks.findViewById(R.id.ll_more_topic), TwentyFourMoreActivity.class, "热榜");

        RecyclerView specials = row(9).findViewById(R.id.horiziontal_recycler_view);
        // A video's duration is shown and its live mark is hidden.
        assertEquals("03:20", text(child(specials, 1), R.id.playTimeView));
        assertEquals(View.GONE, child(specials, 1).findViewById(R.id.iv_live).getVisibility());
        tapped(child(specials, 0), NewsContainerActivity.class, "长江大保护");
    }

    @Test
    public void aLiveOfTheListOpensItsStudioWithItsMessages() {
        Intent live = tapped(child(row(9).findViewById(R.id.horiziontal_recycler_view), 2), DetailLiveActivity.class, "江豚直播");
        ActivityController<DetailLiveActivity> controller = Robolectric.buildActivity(DetailLiveActivity.class, live).setup();
        DetailLiveActivity studio = controller.get();
        RecyclerView messages = ((PullToRefreshRecyclerView) studio.findViewById(R.id.pullRefresh)).getRefreshableView();
        settle(() -> messages.getAdapter().getItemCount() == 3); // the top messages' row, then the live's two
        assertEquals("一群江豚在江面嬉戏。", text(child(messages, 1), R.id.live_item_content));
        controller.destroy(); // it leaves the event bus
    }

    @Test
    public void theShortVideoStripOpensTheFeedAtTheVideoTapped() {
        Intent feed = tapped(child(row(10).findViewById(R.id.horiziontal_recycler_view), 1), HorizontalTikTokVideoActivity.class, null);
        // The feed receives the tapped index, 1, as its start position.
        assertEquals(1, feed.getIntExtra("position", -1));
        assertEquals("7001", feed.getStringExtra("contentId"));
    }

    @Test
    public void iconGridsOpenUrlItemsAsWebPagesAndOthersAsNews() throws Exception {
        GridView two = ((OneLineTwoView) row(11)).getGridView();
        assertEquals(2, two.getNumColumns());
        two.performItemClick(two.getChildAt(0), 0, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("政务大厅", page.getStringExtra("title"));
        // The first icon of the two-column grid has a URL, so it opens as a web page carrying its
        // title and the URL the server gives for cover.jpg.
        assertEquals(CmsServer.start().picUrl("cover.jpg"), page.getStringExtra("url"));
        GridView three = ((OneLineTwoView) row(12)).getGridView();
        assertEquals(3, three.getNumColumns());
        three.performItemClick(three.getChildAt(0), 0, 0);
        // The three-column grid's first icon opens as news, titled by its item.
        assertEquals("要闻", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void slidesShowTheTagOfTheirKindAndTheLayoutOfTheirSlideType() {
        RecyclerView slides = row(14).findViewById(R.id.slide_recycler);
        String[] tags = {"直播", "广告", "图集", "热文"};
        for (int i = 0; i < tags.length; i++) {
            assertEquals(tags[i], text(child(slides, i), R.id.five_slide_tag));
        }
        assertEquals("编辑推荐", text(child(slides, 0), R.id.five_slide_source));
        assertEquals("长江日报", text(child(slides, 3), R.id.five_slide_source));
        tapped(child(slides, 0), DetailLiveActivity.class, "江豚直播");
        float density = activity.getResources().getDisplayMetrics().density;
        // Heights are set in dp and compared in pixels, with 1 pixel of tolerance for rounding:
        // 180dp for these slides and 200dp for row 6's wide slides.
        assertEquals(180 * density, child(slides, 0).getLayoutParams().height, 1);
        assertEquals(200 * density, child(row(6).findViewById(R.id.slide_recycler), 0).getLayoutParams().height, 1);
    }

    @Test
    public void cardsAccountsPostsPicturesAlbumsAndAnAccountOpenWhatTheirCodeOpens() {
        signIn("8603");
        tapped(child(row(15).findViewById(R.id.recyclerView), 1), LinkActivity.class, "卡片一");
        child(row(16).findViewById(R.id.recyclerView), 1).findViewById(R.id.politician_location).performClick();
        // Uri.decode turns the escaped data string back into the geo URI, with its coordinates and
        // label.
        assertEquals("geo:30.59,114.3?q=30.59,114.3(市长调研)", Uri.decode(shadowOf(activity).getNextStartedActivity().getDataString()));
        assertEquals("806", tapped(child(row(17).findViewById(R.id.module_list), 1), OfficalAccountDetailActivity.class, null)
                .getStringExtra("accountid"));
        tapped(child(row(18).findViewById(R.id.module_list), 1), LinkActivity.class, "出行");
        // The post's url extra ends with the server's cover picture path.
        assertTrue(tapped(child(row(19).findViewById(R.id.module_list), 0), LinkActivity.class, null).getStringExtra("url").endsWith("/pic/cover.jpg"));

        ViewPager loop = (ViewPager) row(20);
        loop.setCurrentItem(0, true);
        // Robolectric draws no frames, so computeScroll is called on each check to move the smooth
        // scroll on. settle waits until the pager has turned by itself to item 2.
        settle(() -> {
            loop.computeScroll(); // as each frame drawn does
            return loop.getCurrentItem() == 2;
        });
        View shown = null;
        // The page on screen is found as the child whose left edge equals scrollX, not by child
        // index.
        for (int i = 0; i < loop.getChildCount(); i++) {
            shown = loop.getChildAt(i).getLeft() == loop.getScrollX() ? loop.getChildAt(i) : shown;
        }
        tapped(shown, LinkActivity.class, "轮播二");

        View calendar = row(21);
        Intent album = tapped(calendar.findViewById(R.id.rela_special_top), AudioAlbumDetailActivity.class, null);
        assertEquals("82", album.getStringExtra("tagid"));
        assertEquals("8002", album.getStringExtra("contentid"));
        // The second cover opens the player at position 1 with that episode's NewItem.
        Intent player = tapped(calendar.findViewById(R.id.iv_second_cover), AudioPlayingActivity.class, null);
        assertEquals(1, player.getIntExtra("curPos", -1));
        assertEquals("楚地风物 第2期：神农架", ((NewItem) player.getSerializableExtra("newItem")).getTitle());

        View account = row(22);
        TextView state = account.findViewById(R.id.platform_attention_state);
        state.performClick();
        // The subscribe tap goes to the server. settle waits for the state text to change to the
        // subscribed label.
        settle(() -> "已订阅".equals(state.getText().toString()));
        assertEquals("822", tapped(account.findViewById(R.id.account_layout), OfficalAccountDetailActivity.class, null)
                .getStringExtra("accountid"));
    }

    @Test
    public void aRecycledCardARanksViewReboundAndADroppedTwentyFourViewKeepNothingOfBefore() {
        CardSlideAdapter cards = new CardSlideAdapter(activity); // a live's card, then a poster's with no mark
        cards.setContextAndItems(activity, List.of(JSON.parseObject("{\"appid\":11}", NewItem.class),
                JSON.parseObject("{\"poster_id\":5}", NewItem.class, Feature.SupportNonPublicField)));
        // One holder, created with row 15's recycler as its parent, is bound to position 0 and
        // then to position 1. The hidden tag shows that binding resets what the previous item set.
        CardSlideAdapter.CardSlideHolder card = cards.onCreateViewHolder(row(15).findViewById(R.id.recyclerView), 0);
        cards.onBindViewHolder(card, 0);
        assertEquals(View.VISIBLE, card.tagLayout.getVisibility());
        cards.onBindViewHolder(card, 1);
        assertEquals(View.GONE, card.tagLayout.getVisibility());

        HotRanksView ranks = (HotRanksView) row(8);
        // Binding an empty item clears the ranks the row showed before, leaving no rows.
        ranks.bind(new NewItem());
        assertEquals(0, ((RecyclerView) ranks.findViewById(R.id.recycler_hot)).getAdapter().getItemCount());

        LifecycleRegistry lifecycle = (LifecycleRegistry) activity.getLifecycle();
        int observers = lifecycle.getObserverCount();
        ViewGroup content = activity.findViewById(android.R.id.content);
        TwentyFourHotNewsView dropped = new TwentyFourHotNewsView(activity);
        content.addView(dropped);
        content.removeView(dropped);
        // Adding and removing a TwentyFourHotNewsView leaves the activity's lifecycle observer
        // count unchanged. So whatever the view registers while attached is gone once it is
        // detached.
        assertEquals(observers, lifecycle.getObserverCount());
    }
}
