/*
 * Robolectric tests drive the audio player screen against the local CMS server and an
 * AudioServiceDriver, mostly by tapping an episode on album 8002's detail list. Every test opens
 * the player through open(), which pauses frame callbacks and then calls serve(); serve() hands
 * the screen's commands to the service and then advances the main looper by 50 ms, and tap()
 * repeats that after each click. Playback is checked through MusicController and the shared
 * PlaylistState singleton, which setUp clears. tearDown destroys whichever activities were built
 * and stops the service driver.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.drag;
import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.service.AudioServiceDriver;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.linker.hbyt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.audio.play.MusicController;
import app.audio.play.PlaylistState;
import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AudioPlayingActivityTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets its own driver, and
     * tearDown stops it.
     */
    private final AudioServiceDriver service = new AudioServiceDriver();
    private CmsServer server;
    /**
     * Both controllers stay null unless a test builds that screen; tests that call open() directly
     * never build the album screen.
     */
    private ActivityController<AudioAlbumDetailActivity> album;
    private ActivityController<AudioPlayingActivity> player;
    private AudioPlayingActivity activity;

    @Before
    public void setUp() throws Exception {
        server = CmsServer.start();
        // Every media source reports a 30,000 ms length and no preparation delay, so the total
        // duration label reads "00:30" and playback ends 30 simulated seconds after it starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
        // PlaylistState is a singleton, so an item left current by an earlier test could otherwise
        // decide what the screen opens with.
        PlaylistState.getInstance().clearCurrent();
    }

    @After
    public void tearDown() {
        // Each controller is checked for null because not every test builds both screens.
        if (player != null) {
            player.destroy();
        }
        if (album != null) {
            album.destroy();
        }
        service.stop();
    }

    /** On album 8002's detail, its first page loaded, the user taps the episode at position. */
    private void openFromAlbum(int position) {
        // These three extras pick album 8002 on site 1 under tag 82, the same ids the
        // sound-calendar test requests directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioAlbumDetailActivity.class)
                .putExtra("tagid", "82").putExtra("siteid", "1").putExtra("contentid", "8002");
        album = Robolectric.buildActivity(AudioAlbumDetailActivity.class, intent).setup();
        RecyclerView list = listOf(album.get());
        // The first page arrives asynchronously, so this waits until at least one row is bound
        // before scrolling.
        settle(() -> list.getChildCount() > 0);
        list.scrollToPosition(position);
        // scrollToPosition only requests a layout; without this wait the holder below would be
        // null and the click would throw.
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The click only records the intent it starts, and that intent is replayed here to build
        // the player screen.
        open(shadowOf(album.get()).getNextStartedActivity());
    }

    private void open(Intent intent) {
        player = Robolectric.buildActivity(AudioPlayingActivity.class, intent).setup();
        activity = player.get();
        // the cover turns for as long as the audio plays: from now on frames come only as the clock moves on
        ShadowChoreographer.setPaused(true);
        // serve() lets the service pick up the play command the screen issued while it was being
        // set up.
        serve();
    }

    /** The service takes the commands the screen gave, then the main thread runs a frame's time. */
    private void serve() {
        // The commands are delivered before the clock moves, so the 50 ms frame already sees the
        // new playback state.
        service.deliver();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        serve();
    }

    private static RecyclerView listOf(android.app.Activity activity) {
        // The list sits inside a PullToRefreshRecyclerView with the same id on both the album and
        // player screens, so this helper serves both.
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.refreshView)).getRefreshableView();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int statusIcon() {
        // Compares the resource id the status drawable was inflated from, which is how the play
        // and pause icons are told apart.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_audio_status)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsPausesAndStepsThroughTheEpisodesCountingEachOne() {
        // Position 8 is the ninth row, and the titles show that row n holds episode n+1.
        openFromAlbum(8);
        assertEquals("楚地风物 第9期：孝感米酒", text(R.id.tv_audio_title));
        assertTrue(MusicController.isPlaying());
        assertEquals(R.drawable.audio_status_playing, statusIcon());

        tap(R.id.iv_audio_status);
        assertFalse(MusicController.isPlaying());
        assertEquals(R.drawable.audio_status_pause, statusIcon());
        tap(R.id.iv_audio_status);
        assertTrue(MusicController.isPlaying());

        tap(R.id.iv_next_play);
        assertEquals("楚地风物 第10期：随州编钟", text(R.id.tv_audio_title));
        assertEquals("楚地风物 第10期：随州编钟", PlaylistState.getInstance().getCurrentItem().getTitle());
        assertTrue(MusicController.isPlaying());
        // Episode 10 is the last of the first page of ten, so next is disabled until another page
        // loads.
        assertFalse(activity.findViewById(R.id.iv_next_play).isEnabled());

        tap(R.id.iv_pre_play);
        assertEquals("楚地风物 第9期：孝感米酒", text(R.id.tv_audio_title));
        // The hit requests are asynchronous, so this polls until the server has seen one for
        // content 800209 and one for 800210, the two episodes played.
        settle(() -> server.lastHeaders("/v2/stat/hit?contentid=800209") != null
                && server.lastHeaders("/v2/stat/hit?contentid=800210") != null);
    }

    @Test
    public void seeksAndGoesOnToTheNextEpisodeAtTheEnd() {
        openFromAlbum(0);
        // 20 s into the 30 s track, the position label reads "00:20".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("00:20", text(R.id.tv_cur_position));
        assertEquals("00:30", text(R.id.tv_total_duration));
        // Going backward moves from 20 s to 5 s, a 15-second step.
        tap(R.id.iv_backward);
        assertEquals("00:05", text(R.id.tv_cur_position));

        // 25 more seconds take playback from 5 s to the 30 s end; serve() then delivers the
        // completion, and the next episode starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        serve();
        assertEquals("楚地风物 第2期：神农架", text(R.id.tv_audio_title));
        assertEquals("楚地风物 第2期：神农架", PlaylistState.getInstance().getCurrentItem().getTitle());
        assertTrue(MusicController.isPlaying());
    }

    @Test
    public void thePlaylistSheetExpandsAndLoadsTheNextPage() {
        // Position 9 is episode 10, the last on the first page, so next starts disabled.
        openFromAlbum(9);
        assertFalse(activity.findViewById(R.id.iv_next_play).isEnabled());
        tap(R.id.tv_play_list);
        BottomSheetBehavior<?> sheet = BottomSheetBehavior.from(activity.findViewById(R.id.ll_list_sheet));
        // The sheet expands through an animation, so this waits for its final state.
        settle(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);

        RecyclerView list = listOf(activity);
        list.scrollToPosition(9);
        // The drag below only triggers a load when the list is already at its bottom.
        settle(() -> !list.canScrollVertically(1));
        drag(activity.findViewById(R.id.refreshView), -600);
        // 13 rows means the second page added three episodes to the first ten.
        settle(() -> list.getAdapter().getItemCount() == 13);
        assertEquals(13, PlaylistState.getInstance().getPlaylist().size());
        // Episode 10 now has a successor in the playlist, so next becomes enabled.
        assertTrue(activity.findViewById(R.id.iv_next_play).isEnabled());
    }

    @Test
    public void fromTheSoundCalendarItLoadsTheAlbumAfterTheThreeEpisodesShown() {
        List<NewItem> firstPage = new ArrayList<>();
        // Page 1 of the album is fetched straight from the CMS, so the test starts from the same
        // items the screen would receive.
        CTMediaCloudRequest.getInstance().requestSpecialListData("8002", "1", "82", 1, SpecialItemListEntity.class,
                new CmsSubscriber<SpecialItemListEntity>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(SpecialItemListEntity data) {
                        firstPage.addAll(data.getList().get(0).getLists());
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
        settle(() -> !firstPage.isEmpty());
        // Only three episodes are kept, and they are copied into a new list so the playlist does
        // not hold a subList view of firstPage.
        List<NewItem> shown = new ArrayList<>(firstPage.subList(0, 3));
        PlaylistState.getInstance().replacePlaylist(shown);
        // The second of the three shown items is the one that starts.
        ActivityUtils.startAudioPlayingActivity(RuntimeEnvironment.getApplication(), "8002", "1", "82", 1, 1, shown.get(1));
        open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The screen loads the album itself and replaces the three-item playlist with the full
        // first page of ten.
        settle(() -> PlaylistState.getInstance().getPlaylist().size() == 10);
        assertEquals("楚地风物 第2期：神农架", text(R.id.tv_audio_title));
        // Index 3, episode 4, was not among the three items the test started with, so it proves
        // the reload.
        assertEquals("楚地风物 第4期：三峡人家", PlaylistState.getInstance().getPlaylist().get(3).getTitle());
        assertEquals(10, listOf(activity).getAdapter().getItemCount());
        assertTrue(activity.findViewById(R.id.iv_next_play).isEnabled());
    }

    @Test
    public void openedWithOneEpisodeAndNoPlaceThereIsNoPrevious() {
        // With an empty playlist and no album ids in the intent, the screen has only the single
        // item passed in.
        PlaylistState.getInstance().replacePlaylist(new ArrayList<>());
        NewItem item = JSON.parseObject("{\"contentid\":\"800201\",\"siteid\":\"1\",\"title\":\"楚地风物 第1期\"}", NewItem.class);
        open(new Intent(RuntimeEnvironment.getApplication(), AudioPlayingActivity.class).putExtra("newItem", item));
        assertEquals("楚地风物 第1期", text(R.id.tv_audio_title));
        assertFalse(activity.findViewById(R.id.iv_pre_play).isEnabled());
    }
}
