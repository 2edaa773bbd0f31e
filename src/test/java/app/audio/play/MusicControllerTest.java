/*
 * Checks two things. First, that the static music controller sends each command to the audio play
 * service as a started-service intent. Second, how the shared playlist state picks and finds its
 * current item. Robolectric records each service start, and started() pops the next one. The
 * driver hands recorded intents to a real service instance so playback begins, and idling the main
 * looper runs the service's posted work. Every test starts with the playlist's current item
 * cleared, because the singleton outlives a single test.
 */
package app.audio.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.service.AudioServiceDriver;
import com.drabetro.cloud.service.FiveAudioPlayService;
import com.drabetro.ctmediacloud.util.FastJsonTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MusicControllerTest {

    private final AudioServiceDriver service = new AudioServiceDriver();

    @Before
    public void setUp() {
        // Every media source reports a 3000 ms duration and no preparation delay, so playback can
        // start as soon as the looper is idled.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        PlaylistState.getInstance().clearCurrent();
    }

    /**
     * Stops the driven service so a playing service does not carry over into the next test.
     */
    @After
    public void tearDown() {
        service.stop();
    }

    /**
     * Builds the item by parsing JSON, so its fields are set the way the JSON mapper sets them.
     * Null arguments are left out of the JSON string entirely.
     */
    private static NewItem item(String title, String audio, String audioUrl) {
        return FastJsonTools.createJsonBean(new JSONObject().fluentPut("title", title).fluentPut("audio", audio)
                .fluentPut("audio_url", audioUrl).toJSONString(), NewItem.class);
    }

    /**
     * Returns null once no more starts are recorded, which lets a test assert that a call started
     * nothing.
     */
    private static Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent != null) {
            assertEquals(FiveAudioPlayService.class.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    /**
     * Playback is running only after the controller's intent is delivered to the service and the
     * looper has run its posted work.
     */
    private void startPlaying(NewItem item) {
        MusicController.playOrToggle(item);
        service.deliver();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachCallStartsTheServiceWithItsAction() {
        NewItem first = item("第1期", "http://a/1.mp3", null);
        // With nothing playing, pause and seek start no service at all.
        MusicController.pause();
        MusicController.seekTo(100);
        assertNull(started());

        // With nothing playing, playOrToggle makes the item current and starts the service with no
        // action, carrying the item in the "newItem" extra.
        MusicController.playOrToggle(first);
        assertSame(first, PlaylistState.getInstance().getCurrentItem());
        Intent play = started();
        assertNull(play.getAction());
        assertEquals("第1期", ((NewItem) play.getSerializableExtra("newItem")).getTitle());
        MusicController.resume();
        MusicController.playNext();
        MusicController.playPrevious();
        MusicController.restart();
        // The four calls above queued four intents, and they are popped here in call order.
        for (String action : new String[]{"MUSIC_ACTICON_CONTINUE_PLAY", "MUSIC_ACTICON_PLAY_NEXT",
                "MUSIC_ACTICON_PLAY_PRE", "MUSIC_ACTICON_RESET_START_PLAY"}) {
            assertEquals(action, started().getAction());
        }

        // Once an item is really playing, pause and seek do start the service. The seek intent
        // carries the position in the "seekTo" int extra.
        MusicController.play(first);
        service.deliver();
        shadowOf(Looper.getMainLooper()).idle();
        MusicController.pause();
        MusicController.seekTo(1200);
        assertEquals("MUSIC_ACTICON_PAUSE_PLAY", started().getAction());
        Intent seek = started();
        assertEquals("MUSIC_ACTICON_SEEKTO", seek.getAction());
        assertEquals(1200, seek.getIntExtra("seekTo", 0));
    }

    @Test
    public void playOrToggleResumesTheSameItemElseRestartsOnTheNewOne() {
        // The playing item has an empty audio field, so its source is taken from audio_url.
        startPlaying(item("第1期", "", "http://a/1.mp3"));

        // This is a different instance with the same title and the same audio_url, so it counts as
        // the playing item and resumes it.
        NewItem same = item("第1期", null, "http://a/1.mp3");
        MusicController.playOrToggle(same);
        assertEquals("MUSIC_ACTICON_CONTINUE_PLAY", started().getAction());

        // Same title but no audio source at all: no match, yet nothing is started either.
        MusicController.playOrToggle(item("第1期", null, null));
        assertNull(started());

        // A different item becomes the current one and gets a restart action, not a plain play.
        NewItem other = item("第2期", "http://a/2.mp3", null);
        MusicController.playOrToggle(other);
        assertSame(other, PlaylistState.getInstance().getCurrentItem());
        assertEquals("MUSIC_ACTICON_RESET_START_PLAY", started().getAction());
    }

    @Test
    public void thePlaylistFindsItsCurrentItemByTitleAndAudio() {
        PlaylistState playlist = PlaylistState.getInstance();
        // Here the first item has its source in audio and the second in audio_url.
        playlist.replacePlaylist(Arrays.asList(item("第1期", "http://a/1.mp3", null), item("第2期", null, "http://a/2.mp3")));
        playlist.addToPlaylist(Arrays.asList(item("第3期", "http://a/3.mp3", null)));
        assertEquals(3, playlist.getPlaylist().size());

        playlist.setCurrentItem(item("第3期", "http://a/3.mp3", null));
        assertEquals(2, playlist.indexOfCurrent());
        // An empty audio field falls back to audio_url, so this finds index 1. Changing the source
        // URL in the next call breaks the match and gives -1.
        playlist.setCurrentItem(item("第2期", "", "http://a/2.mp3"));
        assertEquals(1, playlist.indexOfCurrent());
        playlist.setCurrentItem(item("第2期", "http://a/other.mp3", null));
        assertEquals(-1, playlist.indexOfCurrent());

        // Setting a current item that is not in the replaced list does not add it: the size stays
        // 1 and the index is -1.
        playlist.replacePlaylist(Arrays.asList(item("第4期", "http://a/4.mp3", null)));
        playlist.setCurrentItem(item("第3期", "http://a/3.mp3", null));
        assertEquals(1, playlist.getPlaylist().size());
        assertEquals(-1, playlist.indexOfCurrent());
    }
}
