/*
 * Drives the account-list screens against the CmsServer: most influential, by type, by city,
 * search, and my subscriptions. It reads rows straight from each list's adapter. The open helper
 * builds a screen and keeps its activity, pull-to-refresh view and inner list in fields that rows,
 * text and row then read, so each test must call open, or set list itself, first. The tests cover
 * paging, subscribing with and without sign-in, keyword search, changing city through the picker's
 * result, retrying after a failed load, and unread counts.
 */
package com.drabetro.cloud.changjiangahao;

import static com.drabetro.cloud.TestSupport.drag;
import static com.drabetro.cloud.TestSupport.opened;
import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.signIn;
import static com.drabetro.cloud.TestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.activities.LoginActivity;
import com.drabetro.cloud.changjiangahao.activity.JCWPickListActivity;
import com.drabetro.cloud.changjiangahao.activity.JCWSearchActivity;
import com.drabetro.cloud.changjiangahao.activity.JcwSameCityAcitivity;
import com.drabetro.cloud.changjiangahao.activity.NewJcwCitySelectActivity;
import com.drabetro.cloud.changjiangahao.activity.PlatformSubscribeActivity;
import com.drabetro.cloud.officialaccount.activity.OfficalAccountDetailActivity;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class PlatformAccountListsTest {

    private Activity activity;
    private PullToRefreshListView refresh;
    private ListView list;

    @Before
    public void startServer() throws Exception {
        CmsServer.start();
    }

    /**
     * The opened screen must hold a pull-to-refresh list with the lv_platform_content id. Each
     * call replaces all three fields, so later helpers read the most recently opened screen.
     */
    private void open(Class<? extends Activity> screen, Intent intent) {
        activity = Robolectric.buildActivity(screen, intent).setup().get();
        refresh = activity.findViewById(R.id.lv_platform_content);
        list = refresh.getRefreshableView();
    }

    private int rows() {
        return list.getAdapter().getCount();
    }

    /**
     * Builds a fresh row view from the adapter, with no view to reuse, rather than reading a
     * laid-out child, so rows that are off screen can be checked too.
     */
    private TextView text(int row, int id) {
        return list.getAdapter().getView(row, null, list).findViewById(id);
    }

    @Test
    public void mostInfluentialPagedAndSubscribed() {
        signIn("8301");
        open(JCWPickListActivity.class, new Intent().putExtra("type", "isInfluence"));
        // The first page holds 20 rows. Selecting the last one, row 19, makes the list fetch the
        // next page, which brings the total to 24.
        settle(() -> rows() == 20);
        assertEquals("最具影响力", ((TextView) activity.findViewById(R.id.pick_tittle)).getText().toString());
        assertEquals("1200人订阅", text(0, R.id.platform_msg).getText().toString());
        list.setSelection(19);
        settle(() -> rows() == 24);

        assertEquals("江岸发布", text(4, R.id.platform_title).getText().toString());
        text(4, R.id.platform_indicator_state).performClick();
        // After the tap is handled, row 4 must read 301人订阅 and its button 已订阅.
        settle(() -> "301人订阅".equals(text(4, R.id.platform_msg).getText().toString()));
        assertEquals("已订阅", text(4, R.id.platform_indicator_state).getText().toString());
        list.performItemClick(null, 4, 4);
        assertEquals("802", opened(activity, OfficalAccountDetailActivity.class).getStringExtra("accountid"));
    }

    @Test
    public void searchFiltersByKeywordAndCancelRestores() {
        open(JCWSearchActivity.class, new Intent());
        drag(refresh, 600);
        settle(() -> rows() == 20);
        EditText box = activity.findViewById(R.id.search_edit);
        box.setText("黄石");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching 黄石 leaves 2 of the 20 rows, each with the keyword in its title.
        settle(() -> rows() == 2);
        for (int i = 0; i < 2; i++) {
            assertTrue(text(i, R.id.platform_title).getText().toString().contains("黄石"));
        }
        activity.findViewById(R.id.search_cancel).performClick();
        // There is no settle here, so the 20 unfiltered rows have to be back as soon as the cancel
        // click returns.
        assertEquals(20, rows());
    }

    @Test
    public void sameCityAsksSignInAndChangesCity() {
        signOut();
        Context app = RuntimeEnvironment.getApplication();
        // The same-city screen is driven by the city_name key of the city preferences; 武汉 gives 7
        // rows.
        app.getSharedPreferences("city", Context.MODE_PRIVATE).edit().putString("city_name", "武汉").commit();
        open(JcwSameCityAcitivity.class, new Intent());
        settle(() -> rows() == 7);
        text(0, R.id.platform_indicator_state).performClick();
        opened(activity, LoginActivity.class);

        activity.findViewById(R.id.ll_city_select).performClick();
        Intent choose = opened(activity, NewJcwCitySelectActivity.class);
        assertEquals("武汉", choose.getStringExtra("tittle"));
        // The picker is built from the very intent the city screen started, so its tittle extra
        // carries 武汉 into it.
        Activity city = Robolectric.buildActivity(NewJcwCitySelectActivity.class, choose).setup().get();
        ListView cities = city.findViewById(R.id.lv_city_list);
        settle(() -> cities.getCount() == 24);
        cities.performItemClick(null, 4, 4);
        // The picker's result code and intent are fed back through receiveResult. Position 4 of
        // the sorted cities is 黄石, which the 2 rows, the title and the stored city_name then show.
        shadowOf(activity).receiveResult(choose, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        settle(() -> rows() == 2);
        assertEquals("黄石", ((TextView) activity.findViewById(R.id.pick_tittle)).getText().toString());
        assertEquals("黄石", app.getSharedPreferences("city", Context.MODE_PRIVATE).getString("city_name", ""));
    }

    /** Signed out, a subscribe tap asks for sign-in; the next tap, signed in, subscribes that member. */
    private void subscribeAfterSignIn(int row, String count) {
        signOut();
        text(row, R.id.platform_indicator_state).performClick();
        opened(activity, LoginActivity.class);
        // The member signs in only after the screen has opened, so the second tap must subscribe
        // for that member.
        signIn("1929");
        text(row, R.id.platform_indicator_state).performClick();
        settle(() -> count.equals(text(row, R.id.platform_msg).getText().toString()));
        assertEquals("已订阅", text(row, R.id.platform_indicator_state).getText().toString());
    }

    @Test
    public void subscribingAfterSigningInCountsOnTheTypeAndSameCityLists() {
        open(JCWPickListActivity.class, new Intent().putExtra("area_id", "2").putExtra("tittle", "市州"));
        // Area 2 titled 市州 lists 17 accounts. Row 15, 神农架发布, must reach 9人订阅 once subscribed.
        settle(() -> rows() == 17);
        assertEquals("神农架发布", text(15, R.id.platform_title).getText().toString());
        subscribeAfterSignIn(15, "9人订阅");

        // Storing 黄石 as the city before opening gives that city's 2 accounts. Row 1, 黄石文旅, must
        // then reach 6人订阅.
        RuntimeEnvironment.getApplication().getSharedPreferences("city", Context.MODE_PRIVATE).edit().putString("city_name", "黄石").commit();
        open(JcwSameCityAcitivity.class, new Intent());
        settle(() -> rows() == 2);
        assertEquals("黄石文旅", text(1, R.id.platform_title).getText().toString());
        subscribeAfterSignIn(1, "6人订阅");
    }

    @Test
    public void aListRefreshedAfterItsLastPageLoadsItsNextPagesAgain() {
        open(JCWPickListActivity.class, new Intent().putExtra("type", "isInfluence"));
        settle(() -> rows() == 20);
        list.setSelection(19);
        settle(() -> rows() == 24);
        list.setSelection(0);
        settle(() -> !list.canScrollVertically(-1));
        drag(refresh, 600);
        // The refresh drops the second page, leaving 20 rows. Reaching row 19 again must fetch the
        // next page again rather than treat the list as fully loaded.
        settle(() -> rows() == 20);
        list.setSelection(19);
        settle(() -> rows() == 24);
    }

    @Test
    public void searchSubscribesForTheMemberSignedInSinceItOpened() {
        signOut();
        open(JCWSearchActivity.class, new Intent());
        drag(refresh, 600);
        settle(() -> rows() == 20);
        // The last row's count is read rather than fixed. For example, 300人订阅 gives 300, and the
        // subscription must then show 301人订阅.
        int followers = Integer.parseInt(text(19, R.id.platform_msg).getText().toString().replace("人订阅", ""));
        subscribeAfterSignIn(19, (followers + 1) + "人订阅");
    }

    @Test
    public void aCityChosenWhileOffEmptiesTheListAndItsRetryLoadsThatCity() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("city", Context.MODE_PRIVATE).edit().putString("city_name", "武汉").commit();
        open(JcwSameCityAcitivity.class, new Intent());
        settle(() -> rows() == 7);
        activity.findViewById(R.id.ll_city_select).performClick();
        Intent choose = opened(activity, NewJcwCitySelectActivity.class);
        Activity city = Robolectric.buildActivity(NewJcwCitySelectActivity.class, choose).setup().get();
        ListView cities = city.findViewById(R.id.lv_city_list);
        settle(() -> cities.getCount() == 24);
        cities.performItemClick(null, 4, 4);
        // Appending gone/ to the base URL makes the requests for the chosen city fail, which the
        // loading_failed view must then show.
        System.setProperty("cms.base.url", CmsServer.start().baseUrl() + "gone/");
        shadowOf(activity).receiveResult(choose, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals(0, list.getCount()); // the list is told at once that its rows went
        settle(() -> activity.findViewById(R.id.loading_failed).isShown());
        // Once the server is started again, tapping the failure view has to load 黄石's 2 accounts,
        // not 武汉's.
        CmsServer.start();
        activity.findViewById(R.id.loading_failed).performClick();
        settle(() -> rows() == 2);
        assertEquals("黄石发布", text(0, R.id.platform_title).getText().toString());
    }

    @Test
    public void mySubscriptionsShowTheLastArticleAndUnreadUntilTheAccountIsOpened() {
        signIn("1919");
        // The controller is kept so the screen can later be paused, stopped and restarted. list is
        // set directly because this screen's list has the subscribe_list id, not the one open
        // looks up.
        ActivityController<PlatformSubscribeActivity> mine = Robolectric.buildActivity(PlatformSubscribeActivity.class).setup();
        list = mine.get().findViewById(R.id.subscribe_list);
        settle(() -> rows() == 2);
        // 武汉发布 carries 22 unread and 楚天都市报 carries 2.
        assertEquals("武汉发布 2026-05-26 08:00 武汉发布：江城要闻第22期 22", row(0));
        assertEquals("楚天都市报 2026-05-27 09:00 楚天都市报：樱花季游园指南 2", row(1));

        list.performItemClick(null, 0, 0);
        Intent home = opened(mine.get(), OfficalAccountDetailActivity.class);
        assertEquals("801", home.getStringExtra("accountid"));
        Activity account = Robolectric.buildActivity(OfficalAccountDetailActivity.class, home).setup().get();
        // The account page is built from the intent just opened and waits for its fans count
        // before the subscriptions screen is brought back.
        settle(() -> ((TextView) account.findViewById(R.id.tv_account_fans)).length() > 0);
        // After the restart, row 0, whose account was opened, hides its unread count, while row 1
        // keeps its count.
        mine.pause().stop().restart();
        settle(() -> text(0, R.id.tv_news_sum).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, text(1, R.id.tv_news_sum).getVisibility());
    }

    /**
     * Joins account name, time, abstract and unread count with single spaces, so one string
     * compares a whole row.
     */
    private String row(int row) {
        return text(row, R.id.platform_news_title).getText() + " " + text(row, R.id.tv_time).getText() + " "
                + text(row, R.id.tv_abstract).getText() + " " + text(row, R.id.tv_news_sum).getText();
    }
}
