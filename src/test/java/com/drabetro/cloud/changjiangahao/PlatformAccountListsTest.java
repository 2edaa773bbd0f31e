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
import com.drabetro.cloud.officialaccount.activity.OfficalAccountDetailActivity;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    private void open(Class<? extends Activity> screen, Intent intent) {
        activity = Robolectric.buildActivity(screen, intent).setup().get();
        refresh = activity.findViewById(R.id.lv_platform_content);
        list = refresh.getRefreshableView();
    }

    private int rows() {
        return list.getAdapter().getCount();
    }

    private TextView text(int row, int id) {
        return list.getAdapter().getView(row, null, list).findViewById(id);
    }

    @Test
    public void mostInfluentialPagedAndSubscribed() {
        signIn("8301");
        open(JCWPickListActivity.class, new Intent().putExtra("type", "isInfluence"));
        settle(() -> rows() == 20);
        assertEquals("最具影响力", ((TextView) activity.findViewById(R.id.pick_tittle)).getText().toString());
        assertEquals("1200人订阅", text(0, R.id.platform_msg).getText().toString());
        list.setSelection(19);
        settle(() -> rows() == 24);

        assertEquals("江岸发布", text(4, R.id.platform_title).getText().toString());
        text(4, R.id.platform_indicator_state).performClick();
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
        settle(() -> rows() == 2);
        for (int i = 0; i < 2; i++) {
            assertTrue(text(i, R.id.platform_title).getText().toString().contains("黄石"));
        }
        activity.findViewById(R.id.search_cancel).performClick();
        assertEquals(20, rows());
    }

    @Test
    public void sameCityAsksSignInAndChangesCity() {
        signOut();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("city", Context.MODE_PRIVATE).edit().putString("city_name", "武汉").commit();
        open(JcwSameCityAcitivity.class, new Intent());
        settle(() -> rows() == 7);
        text(0, R.id.platform_indicator_state).performClick();
        opened(activity, LoginActivity.class);

        activity.findViewById(R.id.ll_city_select).performClick();
        Intent choose = opened(activity, NewJcwCitySelectActivity.class);
        assertEquals("武汉", choose.getStringExtra("tittle"));
        Activity city = Robolectric.buildActivity(NewJcwCitySelectActivity.class, choose).setup().get();
        ListView cities = city.findViewById(R.id.lv_city_list);
        settle(() -> cities.getCount() == 24);
        cities.performItemClick(null, 4, 4);
        shadowOf(activity).receiveResult(choose, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        settle(() -> rows() == 2);
        assertEquals("黄石", ((TextView) activity.findViewById(R.id.pick_tittle)).getText().toString());
        assertEquals("黄石", app.getSharedPreferences("city", Context.MODE_PRIVATE).getString("city_name", ""));
    }
}
