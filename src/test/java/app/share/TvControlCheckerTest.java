package app.share;

import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.views.TvPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class TvControlCheckerTest {

    private static final String CHANNEL = "http://live.hbtv.example/hbws/channel.m3u8";
    private static final String STUDIO = "http://live.hbtv.example/hbws/studio.m3u8";
    private TvPlayerView player;

    @Before
    public void startServer() throws IOException {
        CmsServer.start();
        player = new TvPlayerView(RuntimeEnvironment.getApplication());
        player.changeVideoPath(CHANNEL);
    }

    private TvControlChecker checker(int id, int playControl, boolean playBack) {
        TvBroadcastItemEntity item = new TvBroadcastItemEntity();
        item.setId(id);
        item.setPlay_control(playControl);
        item.setPlayBack(playBack);
        return new TvControlChecker(RuntimeEnvironment.getApplication(), player, item);
    }

    private static void fiveSecondsPass() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Whether the next check is waiting on the main thread. */
    private static boolean pollScheduled() {
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis();
    }

    @Test
    public void switchesToTheStudioStreamAndChecksAgainEveryFiveSecondsUntilStopped() {
        TvControlChecker checker = checker(501, 1, false);
        checker.checkControl();
        settle(() -> STUDIO.equals(player.getVideoUrl()));
        assertTrue(player.isPlaying());

        player.changeVideoPath(CHANNEL, false);
        fiveSecondsPass();
        settle(() -> STUDIO.equals(player.getVideoUrl()));
        assertFalse(player.isPlaying());

        checker.stop();
        player.changeVideoPath(CHANNEL, false);
        fiveSecondsPass();
        assertFalse(pollScheduled());
        assertEquals(CHANNEL, player.getVideoUrl());
    }

    @Test
    public void aRecordingKeepsItsStreamAndAnUncontrolledChannelIsNotAsked() throws IOException {
        assertFalse(pollScheduled());
        TvControlChecker recording = checker(501, 1, true);
        recording.checkControl();
        settle(TvControlCheckerTest::pollScheduled);
        assertEquals(CHANNEL, player.getVideoUrl());
        recording.stop();

        checker(502, 0, false).checkControl();
        fiveSecondsPass();
        assertNull(CmsServer.start().lastHeaders("/v2/tv/control?id=502"));
        assertEquals(CHANNEL, player.getVideoUrl());
    }
}
