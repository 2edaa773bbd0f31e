/*
 * Runs the audio player service through MusicController and records what it publishes on the
 * default EventBus: the type of every AudioPlayEvent and the count of item-change events.
 * AudioServiceDriver hands the controller's intents to the service, so each controller call that
 * must reach it is followed by deliver. idle advances the main looper so that playback, position
 * updates and completion run. The ShadowMediaPlayer provider gives every audio a 3000 ms duration
 * with no preparation delay.
 */
package com.drabetro.cloud.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drabetro.cloud.activities.HorizontalTikTokVideoActivity;
import com.drabetro.cloud.entities.EBAudioVoiceVisiEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.common.AudioPlayEvent;
import com.drabetro.ctmediacloud.util.FastJsonTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.audio.play.MusicController;
import app.audio.play.PlaylistState;
import cms.standin.CmsServer;
import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class FiveAudioPlayServiceTest {

    private final AudioServiceDriver service = new AudioServiceDriver();
    private final List<Integer> events = new ArrayList<>();
    private int itemChanges;

    /**
     * Subscribed by method name in setUp, so this method must stay public and keep its name.
     */
    public void onAudio(AudioPlayEvent event) {
        events.add(event.type);
    }

    public void onItemChange(EBAudioVoiceVisiEntity event) {
        itemChanges++;
    }

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Clears any current item left in the singleton playlist state by an earlier test.
        PlaylistState.getInstance().clearCurrent();
        EventBus.getDefault().register(this, "onAudio", AudioPlayEvent.class);
        EventBus.getDefault().register(this, "onItemChange", EBAudioVoiceVisiEntity.class);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        service.stop();
    }

    private static NewItem item(int n) {
        return FastJsonTools.createJsonBean("{contentid:'90" + n + "',title:'第" + n + "期',audio:'" + audio(n) + "'}", NewItem.class);
    }

    private static String audio(int n) {
        return "http://127.0.0.1/audio/" + n + ".wav";
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void play(NewItem item) {
        PlaylistState.getInstance().setCurrentItem(item);
        MusicController.play(item);
        service.deliver();
        // idle(0) runs the tasks already queued on the main looper without moving the clock.
        idle(0);
    }

    @Test
    public void playsPausesResumesAndSeeksReportingEachState() {
        play(item(1));
        assertTrue(MusicController.isPlaying());
        assertEquals(Arrays.asList(1), events);
        assertEquals(1, itemChanges);
        idle(1000);
        assertEquals(Arrays.asList(1, 4), events);
        assertEquals(1000, MusicController.getPosition());

        MusicController.pause();
        service.deliver();
        assertFalse(MusicController.isPlaying());
        assertTrue(MusicController.isActive());
        idle(1000);
        MusicController.resume();
        // Resume and seek are both queued before one deliver, so the service handles them in that
        // order and ends at 2500 of the 3000 ms.
        MusicController.seekTo(2500);
        service.deliver();
        idle(0);
        assertEquals(Arrays.asList(1, 4, 2, 1, 4), events);
        assertEquals(2500, MusicController.getPosition());
        assertEquals(3000, MusicController.getDuration());
    }

    @Test
    public void completionPlaysThePlaylistsNextItemUntilItsEnd() {
        PlaylistState.getInstance().replacePlaylist(Arrays.asList(item(1), item(2)));
        play(PlaylistState.getInstance().getPlaylist().get(0));
        // With a 3000 ms duration, idling 3000 ms reaches the end of the first item. The service
        // moves to the second, which raises a second item change.
        idle(3000);
        assertEquals("第2期", PlaylistState.getInstance().getCurrentItem().getTitle());
        assertTrue(MusicController.isPlaying());
        assertEquals(2, itemChanges);

        // After the last item nothing follows, so the current item stays the second and the last
        // event is type 3. Resuming then plays again.
        idle(3000);
        assertEquals("第2期", PlaylistState.getInstance().getCurrentItem().getTitle());
        assertFalse(MusicController.isPlaying());
        assertEquals(Integer.valueOf(3), events.get(events.size() - 1));
        MusicController.resume();
        service.deliver();
        assertTrue(MusicController.isPlaying());
    }

    @Test
    public void anAudioThatCannotBeOpenedLeavesThePlayerInactive() {
        // ShadowMediaPlayer throws this IOException when the service sets item 3's address as its
        // data source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(audio(3)), new IOException("unreachable"));
        play(item(3));
        assertFalse(MusicController.isActive());
        assertTrue(events.isEmpty());
    }

    @Test
    public void openingTheShortVideoFeedPausesThePlayingAlbum() throws Exception {
        play(item(1));
        NewItem video = FastJsonTools.createJsonBean("{contentid:'71007',title:'短视频',video:'"
                + CmsServer.start().picUrl("live.gif") + "'}", NewItem.class);
        Robolectric.buildActivity(HorizontalTikTokVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HorizontalTikTokVideoActivity.class).putExtra("category_video", true).putExtra("newItem", video)).setup();
        assertFalse(MusicController.isPlaying());
        assertTrue(MusicController.isActive());
        // Starting the feed activity pauses the album without stopping it, adding only a type 2
        // event after the start.
        assertEquals(Arrays.asList(1, 2), events);
    }
}
