/*
 * Robolectric tests of the horizontal short-video activity, against CmsServer. video(n) builds
 * item n with a distinct video url, and titles() reads the adapter's data, so each check compares
 * ordering by title and playback by url. The first test opens on a given list and position, then
 * pages more items in by dragging up at the end, refreshes by dragging down at the top, and pauses
 * playback by tapping. It also records the audio events posted while the activity starts. The
 * second test opens one item in category mode and checks that neither drag changes the list.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.drag;
import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.linker.hbyt.R;
import com.zt.player.IjkVideoPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cms.standin.CmsServer;
import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class HorizontalTikTokVideoActivityTest {

    /**
     * Each entry is "action:source" from one posted audio event.
     */
    private final List<String> audioActions = new ArrayList<>();
    private final IjkVideoPlayerManager player = IjkVideoPlayerManager.getInstance();
    private CmsServer server;

    @Before
    public void startServer() throws Exception {
        server = CmsServer.start();
    }

    /**
     * Registered by name, and only while the first activity is being built.
     */
    public void onAudioAction(EBAudioVoiceActionEntity action) {
        audioActions.add(action.action + ":" + action.source);
    }

    private NewItem video(int n) {
        // For example video(4) has contentid 71004, title 短视频4, and the url for "live.gif?v=4", so
        // no two items share a video url.
        return FastJsonTools.createJsonBean("{\"contentid\":\"" + (71000 + n) + "\",\"appid\":4,\"title\":\"短视频" + n
                + "\",\"video\":\"" + server.picUrl("live.gif?v=" + n) + "\"}", NewItem.class);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // The adapter is cast to TikTokVideoActivity.VideoAdapter to read its data directly.
        for (NewItem item : ((TikTokVideoActivity.VideoAdapter) list.getAdapter()).getData()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void opensOnTheItemGivenThenPagesFromTheStandInAndRefreshes() {
        EventBus.getDefault().register(this, "onAudioAction", EBAudioVoiceActionEntity.class);
        // Three items with position 1, so 短视频4 is the item to open on; the page, contentId, menuId
        // and siteid extras feed the later paging requests.
        ArrayList<NewItem> given = new ArrayList<>(List.of(video(3), video(4), video(5)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HorizontalTikTokVideoActivity.class)
                .putExtra("list", given).putExtra("position", 1).putExtra("page", 2)
                .putExtra("contentId", "7001").putExtra("menuId", 9).putExtra("siteid", "1");
        HorizontalTikTokVideoActivity activity = Robolectric.buildActivity(HorizontalTikTokVideoActivity.class, intent).setup().get();
        // Unregistering right after setup limits the capture to events posted while the activity
        // starts.
        EventBus.getDefault().unregister(this);
        assertEquals(List.of("4:101", "4:102"), audioActions);
        RecyclerView list = activity.findViewById(R.id.video_list);
        // The item at the given position is moved to the front and the others keep their order,
        // giving 4, 3, 5.
        assertEquals(List.of("短视频4", "短视频3", "短视频5"), titles(list));
        assertEquals(video(4).getVideo(), player.getUrl());
        settle(player::isPlaying);

        View refreshLayout = activity.findViewById(R.id.smartRefreshLayout);
        list.scrollToPosition(2);
        // Load-more needs the list at its end, so the drag waits until it can no longer scroll
        // down.
        settle(() -> !list.canScrollVertically(1));
        drag(refreshLayout, -600);
        // The three given items plus seven loaded ones make ten, with 短视频1, 2 and 6 right after
        // the given ones.
        settle(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(List.of("短视频4", "短视频3", "短视频5", "短视频1", "短视频2", "短视频6"), titles(list).subList(0, 6));

        list.scrollToPosition(0);
        settle(() -> !list.canScrollVertically(-1));
        drag(refreshLayout, 600);
        // At the top, a downward drag is expected to replace the list, keep ten items, and move
        // playback to the new first video.
        settle(() -> titles(list).get(0).equals("短视频1"));
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(video(1).getVideo(), player.getUrl());

        list.scrollToPosition(9);
        settle(() -> !list.canScrollVertically(1));
        drag(refreshLayout, -600);
        // A second page adds five, and 短视频15 is expected last.
        settle(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("短视频15", titles(list).get(14));

        settle(player::isPlaying);
        list.getChildAt(0).performClick();
        // Tapping the visible video while it plays pauses it.
        assertFalse(player.isPlaying());
    }

    @Test
    public void theCategoryModeShowsOneVideoWithoutPaging() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HorizontalTikTokVideoActivity.class)
                .putExtra("category_video", true).putExtra("newItem", video(7)).putExtra("siteid", "1");
        HorizontalTikTokVideoActivity activity = Robolectric.buildActivity(HorizontalTikTokVideoActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.video_list);
        assertEquals(List.of("短视频7"), titles(list));
        assertEquals(video(7).getVideo(), player.getUrl());
        drag(activity.findViewById(R.id.smartRefreshLayout), 600);
        drag(activity.findViewById(R.id.smartRefreshLayout), -600);
        // Waiting half a second of wall time gives any load the drags might start a chance to
        // arrive before the count is checked.
        long end = System.currentTimeMillis() + 500;
        settle(() -> System.currentTimeMillis() > end);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(player.isPlaying());
    }
}
