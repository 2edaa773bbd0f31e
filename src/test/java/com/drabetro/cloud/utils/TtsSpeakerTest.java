/*
 * Drives TtsSpeaker under Robolectric, advancing the main looper to stand for reading time. Each
 * segment handed to the synthesizer is taken from the log entries under the SpeechSynthesizer tag.
 * Playback events posted on the default EventBus are collected as type/source strings. The test
 * object is registered before the speaker is built and unregistered after each test, so events
 * holds only the current test's PlaybackEvents.
 */
package com.drabetro.cloud.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drabetro.common.PlaybackEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class TtsSpeakerTest {

    private final List<String> events = new ArrayList<>();
    private TtsSpeaker speaker;

    /**
     * EventBus calls this method by the name given in setUp, once for each PlaybackEvent.
     */
    public void onPlayback(PlaybackEvent event) {
        events.add(event.type + "/" + event.source);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this, "onPlayback", PlaybackEvent.class);
        speaker = new TtsSpeaker(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Seconds of reading: the stand-in reads a character in 200 ms at the speed TtsSpeaker sets. */
    private static void listen(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static List<String> spoken() {
        List<String> texts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
            texts.add(item.msg);
        }
        return texts;
    }

    @Test
    public void aLongTextIsReadInSegmentsOfAtMost500CharactersInOrder() {
        String first = "江".repeat(500), second = "汉".repeat(500), third = "楚".repeat(30);
        speaker.setText(first + second + third);
        speaker.speakNextSegment();
        assertTrue(speaker.isPlaying());
        // At 200 ms per character a 500-character segment takes 100 s. At 99 s only the first
        // segment is logged, and the second is logged when the first ends at 100 s, so a segment
        // appears in the log as it starts.
        listen(99);
        assertEquals(Arrays.asList(first), spoken());
        listen(1);
        assertEquals(Arrays.asList(first, second), spoken());
        // The third segment starts at 200 s and its 30 characters take 6 s. At 205 s it is logged
        // but still reading, and no event has been posted yet.
        listen(105);
        assertEquals(Arrays.asList(first, second, third), spoken());
        assertTrue(speaker.isPlaying());
        assertTrue(events.isEmpty());

        // At 206 s the last segment ends and one event is posted, with type 3 and source 102.
        // After that the speaker reports finished and not playing.
        listen(1);
        assertEquals(Arrays.asList("3/102"), events);
        assertTrue(speaker.isFinished());
        assertFalse(speaker.isPlaying());
    }

    @Test
    public void pauseHoldsTheReadingResumeGoesOnStopDropsIt() {
        speaker.setText("长江日报".repeat(10));
        speaker.speakNextSegment();
        // The 40 characters take 8 s, of which 5 s are read before the pause. The 60 s spent
        // paused post no event, so resume carries on from where reading stopped, and the remaining
        // 3 s finish the text.
        listen(5);
        speaker.pause();
        assertFalse(speaker.isPlaying());
        listen(60);
        assertTrue(events.isEmpty());
        speaker.resume();
        assertTrue(speaker.isPlaying());
        listen(3);
        assertEquals(Arrays.asList("3/102"), events);

        speaker.stop();
        speaker.setText("再读一遍");
        speaker.speakNextSegment();
        speaker.stop();
        // Because stop came before any reading time passed, the second text never finishes, and
        // the event count stays at one.
        listen(60);
        assertEquals(1, events.size());
        assertFalse(speaker.isSpeaking());
        speaker.speakNextSegment();
        // The third log entry shows that the later speakNextSegment speaks again the text that was
        // set before stop.
        assertEquals(Arrays.asList("长江日报".repeat(10), "再读一遍", "再读一遍"), spoken());
    }
}
