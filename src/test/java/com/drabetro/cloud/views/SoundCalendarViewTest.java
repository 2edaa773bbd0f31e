package com.drabetro.cloud.views;

import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.activities.AudioAlbumDetailActivity;
import com.drabetro.cloud.activities.AudioPlayingActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.audio.play.PlaylistState;
import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SoundCalendarViewTest {

    private CmsServer server;
    private Activity activity;
    private SoundCalendarView view;

    @Before
    public void setUp() throws Exception {
        server = CmsServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new SoundCalendarView(activity);
        activity.setContentView(view);
    }

    /** An album of the module as the CMS's news list gives it: its first tag with the episodes the module shows. */
    private JSONObject album(String contentId, String title, int tagId, String... episodes) {
        JSONArray lists = new JSONArray();
        for (String episode : episodes) {
            lists.add(new JSONObject().fluentPut("title", episode).fluentPut("thumb", server.picUrl("news.png")));
        }
        JSONObject tag = new JSONObject().fluentPut("tagid", tagId).fluentPut("lists", lists);
        return new JSONObject().fluentPut("contentid", contentId).fluentPut("siteid", "1").fluentPut("title", title)
                .fluentPut("short_title", title + "·每日更新").fluentPut("thumb", server.picUrl("cover.jpg"))
                .fluentPut("taginfo", new JSONArray().fluentAdd(tag));
    }

    private NewItem module(boolean headShown, JSONObject... albums) {
        JSONObject module = new JSONObject().fluentPut("title", "声音日历").fluentPut("is_head_show", headShown)
                .fluentPut("contents", new JSONArray().fluentAddAll(Arrays.asList(albums)));
        return FastJsonTools.createJsonBean(module.toJSONString(), NewItem.class);
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAlbumsAsPagesAndOpensTheAlbumOrThePlayer() {
        view.bindData(module(true, album("8002", "楚地风物", 82, "荆州古城", "神农架", "武当山"),
                album("8001", "长江夜话", 81, "汉口码头")));
        ViewPager pager = view.findViewById(R.id.vp_calendar);
        settle(() -> pager.getChildCount() > 0);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(view.findViewById(R.id.headerView).isShown());
        assertEquals("楚地风物", text(R.id.tv_special_title));
        assertEquals("楚地风物·每日更新", text(R.id.tv_special_sub));
        assertEquals("武当山", text(R.id.tv_third_title));
        settle(() -> ((ImageView) view.findViewById(R.id.iv_special_cover)).getDrawable() != null);

        view.findViewById(R.id.rela_special_top).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioAlbumDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("82", detail.getStringExtra("tagid"));
        assertEquals("8002", detail.getStringExtra("contentid"));
        assertEquals("1", detail.getStringExtra("siteid"));
        assertEquals("楚地风物", ((NewItem) detail.getSerializableExtra("entity")).getTitle());

        view.findViewById(R.id.iv_second_cover).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPlayingActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, player.getIntExtra("curPos", -1));
        assertEquals(1, player.getIntExtra("page", -1));
        assertEquals("神农架", ((NewItem) player.getSerializableExtra("newItem")).getTitle());
        assertEquals(3, PlaylistState.getInstance().getPlaylist().size());
    }

    @Test
    public void aModuleWithoutAlbumsShowsNoPagesAndItsHeaderOnlyWhenAsked() {
        view.bindData(module(false));
        assertFalse(view.findViewById(R.id.headerView).isShown());
        assertFalse(view.findViewById(R.id.vp_calendar).isShown());
    }
}
