/*
 * Checks the launcher's platform tab. It covers whether a page kept on the device is shown or
 * refreshed, paging, and what each row, slide, header control and search action opens. The open
 * helper stores a kept page and its refresh time, builds the launcher, and taps the platform tab,
 * leaving that tab's recycler in list for rows and row. The row helper scrolls a recycler to a
 * position and idles the main looper so that the holder exists before a test clicks it.
 */
package com.drabetro.cloud.changjiangahao;

import static com.drabetro.cloud.TestSupport.opened;
import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.TestSupport;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.LoginActivity;
import com.drabetro.cloud.changjiangahao.activity.HotRankListActivity;
import com.drabetro.cloud.changjiangahao.activity.JCWPickListActivity;
import com.drabetro.cloud.changjiangahao.activity.JCWSearchActivity;
import com.drabetro.cloud.changjiangahao.activity.JcwSameCityAcitivity;
import com.drabetro.cloud.changjiangahao.activity.NewPickListActivity;
import com.drabetro.cloud.changjiangahao.activity.PlatformSubscribeActivity;
import com.drabetro.cloud.changjiangahao.platform.PlatformFragment;
import com.drabetro.cloud.feedback.FeedBackHomeActivity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.officialaccount.activity.OfficalAccountDetailActivity;
import com.drabetro.cloud.officialaccount.activity.OfficalNewsDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformHomeEntity;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class PlatformFragmentTest {

    private HomeAppFiveActivity home;
    private RecyclerView list;

    /** The launcher on the platform tab, its page kept on the device and last refreshed that many seconds ago. */
    private void open(long refreshedAgo) throws Exception {
        CmsServer.start();
        // The kept page, with one article and one slide, is stored under the fragment's file
        // prefix followed by the text null, which is what concatenating null gives.
        AppUtil.saveDataToLocate(RuntimeEnvironment.getApplication(), PlatformFragment.platformListFilePrefix + null,
                FastJsonTools.createJsonBean("{platform:{list:{data:[{contentId:'8101',title:'缓存的文章'}]}},"
                        + "slide:{lists:[{title:'缓存的幻灯片'}]}}", PlatformHomeEntity.class));
        // The refresh time is stored in seconds under a null key. The tests expect 60 seconds ago
        // to keep the stored page and 301 seconds ago to fetch a new one.
        XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey(null, System.currentTimeMillis() / 1000 - refreshedAgo);
        home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        ViewGroup bar = home.findViewById(R.id.home_tab_bar);
        settle(() -> bar.getChildCount() == 5);
        // The bar must first hold all 5 tabs; child 3 is the platform tab.
        bar.getChildAt(3).performClick();
        list = ((PullToRefreshRecyclerView) home.findViewById(R.id.public_platform)).getRefreshableView();
    }

    /** Rows under the search, type and slide headers. */
    private int rows() {
        // Positions 0 to 2 are headers, so position 3 is the first row; an adapter with 4 items
        // gives 1 row.
        return list.getAdapter().getItemCount() - 3;
    }

    private RecyclerView.ViewHolder row(RecyclerView recycler, int position) {
        // Scrolling and then a second of main looper time lets the recycler lay the position out.
        // Without that, findViewHolderForAdapterPosition can return null for a row that was off
        // screen.
        recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return recycler.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void showsTheKeptPageWhileItIsFresh() throws Exception {
        open(60);
        settle(() -> rows() == 1);
        // Twenty-five further settle passes give any refresh a chance to arrive. The count staying
        // at 1 shows the fresh kept page was not replaced.
        for (int i = 0; i < 25; i++) {
            settle(() -> true);
        }
        assertEquals(1, rows());
        assertEquals("缓存的文章", ((TextView) row(list, 3).itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void refreshesAStalePagePagesAndOpens() throws Exception {
        open(301);
        // The stale page is replaced with 21 fetched rows and 3 slides. Scrolling to position 23
        // loads 6 more rows, making 27.
        settle(() -> rows() == 21);
        RecyclerView slides = home.findViewById(R.id.slide_recycler);
        settle(() -> slides.getAdapter().getItemCount() == 3);
        list.scrollToPosition(23);
        settle(() -> rows() == 27);

        row(list, 4).itemView.performClick();
        assertEquals("8601", opened(home, OfficalNewsDetailActivity.class).getStringExtra("contentid"));
        // Scrolling back to the top brings the slide header into the layout before its slides are
        // looked up.
        row(list, 0);
        row(slides, 2).itemView.performClick();
        assertEquals("806", opened(home, OfficalAccountDetailActivity.class).getStringExtra("accountid"));
        row(slides, 0).itemView.performClick();
        assertEquals("https://m.newsapp.example/oa/hot", opened(home, LinkActivity.class).getStringExtra("url"));
        // Position 3 of the refreshed page holds a strip of recommended accounts, and its second
        // entry opens account 806.
        RecyclerView recommended = row(list, 3).itemView.findViewById(R.id.recycler_recommend);
        row(recommended, 1).itemView.performClick();
        assertEquals("806", opened(home, OfficalAccountDetailActivity.class).getStringExtra("accountid"));
    }

    @Test
    public void theHeaderExpandsItsTypesAndOpensTheirListsTheRankingSearchAndSubscriptions() throws Exception {
        open(60);
        View header = row(list, 1).itemView;
        GridView types = header.findViewById(R.id.type_grid);
        settle(() -> types.getAdapter() != null);
        // The grid starts folded at 5 types, opens to all 6 through ll_flex, and folds back to 5
        // with the label 展开.
        assertEquals(5, types.getCount());
        header.findViewById(R.id.ll_flex).performClick();
        assertEquals(6, types.getCount());
        header.findViewById(R.id.ll_flex).performClick();
        assertEquals("展开", ((TextView) header.findViewById(R.id.expand_text)).getText().toString());
        assertEquals(5, types.getCount());

        // Types 0 to 2 open the same-city screen, the pick list for area 1, and the type list
        // titled 市州.
        types.performItemClick(null, 0, 0);
        opened(home, JcwSameCityAcitivity.class);
        types.performItemClick(null, 1, 1);
        assertEquals("1", opened(home, NewPickListActivity.class).getStringExtra("area_id"));
        types.performItemClick(null, 2, 2);
        assertEquals("市州", opened(home, JCWPickListActivity.class).getStringExtra("tittle"));
        header.findViewById(R.id.pop_more).performClick();
        opened(home, HotRankListActivity.class);
        GridView ranking = header.findViewById(R.id.popularity_grid);
        settle(() -> ranking.getCount() == 3);
        ranking.performItemClick(null, 0, 0);
        opened(home, HotRankListActivity.class);
        header.findViewById(R.id.my_subscribe).performClick();
        opened(home, PlatformSubscribeActivity.class);
        row(list, 0).itemView.performClick();
        opened(home, JCWSearchActivity.class);
    }

    @Test
    public void theHeaderFoldsBackWhenItsTypesFailedToLoad() throws Exception {
        // With gone/ appended to the base URL the CMS requests fail. The launcher then shows 3
        // tabs, and the platform tab is child 1.
        System.setProperty("cms.base.url", CmsServer.start().baseUrl() + "gone/");
        home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        ViewGroup bar = home.findViewById(R.id.home_tab_bar);
        settle(() -> bar.getChildCount() == 3);
        bar.getChildAt(1).performClick();
        list = ((PullToRefreshRecyclerView) home.findViewById(R.id.public_platform)).getRefreshableView();
        View header = row(list, 1).itemView;
        // Toggling ll_flex twice with no types loaded must still leave the header folded and
        // labelled 展开.
        header.findViewById(R.id.ll_flex).performClick();
        header.findViewById(R.id.ll_flex).performClick();
        assertEquals("展开", ((TextView) header.findViewById(R.id.expand_text)).getText().toString());
        CmsServer.start();
    }

    @Test
    public void theSearchsEnterButtonAsksForSignInThenOpensTheSitesPlatformPage() throws Exception {
        TestSupport.signOut();
        open(60);
        settle(() -> XmlUtils.getInstance(home).getKeyStringValue("splash_start", "").contains("wapurl")); // the CMS's
        row(list, 0).itemView.performClick();
        JCWSearchActivity search = Robolectric.buildActivity(JCWSearchActivity.class, opened(home, JCWSearchActivity.class)).setup().get();
        // Signed out, the right button asks for sign-in in a dialog. Its positive button opens the
        // sign-in screen with the OAENTERPLATFORM login type.
        search.findViewById(R.id.tv_right).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先登录", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = opened(search, LoginActivity.class);
        assertEquals(LoginType.OAENTERPLATFORM, login.getSerializableExtra("login_type"));
        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((TextView) signIn.findViewById(R.id.login_member_id)).setText("1001");
        // Signing in as 1001 continues to the platform page, whose URL carries site 10702, a
        // device id and the member id.
        signIn.findViewById(R.id.login_button).performClick();
        String url = TestSupport.startedNext(search).getStringExtra("url");
        assertTrue(url, url.startsWith("https://m.newsapp.example/media/index?siteid=10702&device_id=") && url.endsWith("&memberid=1001"));
        search.findViewById(R.id.tv_right).performClick(); // signed in: the page at once
        assertEquals(url, opened(search, LinkActivity.class).getStringExtra("url"));
    }

    @Test
    public void anArticlesSharePanelOffersFeedbackWithTheCmsConfiguration() throws Exception {
        open(301);
        settle(() -> XmlUtils.getInstance(home).getKeyStringValue("splash_start", "").contains("enable")); // the CMS's
        settle(() -> rows() == 21);
        row(list, 4).itemView.performClick();
        OfficalNewsDetailActivity article = Robolectric.buildActivity(OfficalNewsDetailActivity.class,
                opened(home, OfficalNewsDetailActivity.class)).setup().get();
        settle(() -> !((TextView) article.findViewById(R.id.news_title)).getText().toString().isEmpty());
        article.findViewById(R.id.top_share).performClick();
        GridView panel = ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
        // The last cell of the share panel, built after splash_start contains enable, must open
        // the feedback screen.
        panel.performItemClick(null, panel.getCount() - 1, 0);
        opened(article, FeedBackHomeActivity.class);
    }
}
