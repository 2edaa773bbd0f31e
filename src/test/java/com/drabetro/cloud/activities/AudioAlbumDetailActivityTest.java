/*
 * Opens the audio album detail screen with album extras and waits until the CMS server's first
 * page of ten episodes is shown. It then checks the header, paging by pulling at the end of the
 * list, the detail tab, sharing, and starting the player. The controller is destroyed after each
 * test. Playback state lives in the PlaylistState singleton, which the player tests read or clear.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.drag;
import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.service.AudioServiceDriver;
import com.drabetro.ctmediacloud.util.FastJsonTools;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.audio.play.MusicController;
import app.audio.play.PlaylistState;
import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AudioAlbumDetailActivityTest {

    private ActivityController<AudioAlbumDetailActivity> controller;
    private AudioAlbumDetailActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        CmsServer.start();
        NewItem album = FastJsonTools.createJsonBean("{contentid:'8001',siteid:'1',title:'长江夜话'}", NewItem.class);
        // as AudioAlbumPagerAdapter opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioAlbumDetailActivity.class)
                .putExtra("tagid", "81").putExtra("siteid", "1").putExtra("contentid", "8001").putExtra("entity", album);
        controller = Robolectric.buildActivity(AudioAlbumDetailActivity.class, intent).setup();
        activity = controller.get();
        list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.refreshView)).getRefreshableView();
        // Both conditions are needed: the adapter count shows the page has arrived, and the child
        // count shows rows are laid out so their view holders can be looked up.
        settle(() -> list.getChildCount() > 0 && list.getAdapter().getItemCount() == 10);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Scrolls to the last row and waits until the list cannot scroll further down. It then drags
     * the refresh view to load the next page and waits until the adapter holds the given total.
     */
    private void loadNextPage(int rows) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(() -> !list.canScrollVertically(1));
        // A negative dy moves the finger 600 pixels upward, which is the pull at the bottom of a
        // list.
        drag(activity.findViewById(R.id.refreshView), -600);
        settle(() -> list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void showsTheAlbumAndItsEpisodesPageByPage() {
        assertEquals("长江夜话", text(R.id.tv_album_title));
        assertEquals("林江，周晓楚", text(R.id.tv_album_source));
        assertEquals("共23期", text(R.id.tv_total_periods));
        settle(() -> ((ImageView) activity.findViewById(R.id.iv_album_cover)).getDrawable() != null
                && ((ImageView) activity.findViewById(R.id.iv_top_bg)).getDrawable() != null);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_audio_title);
        assertEquals("长江夜话 第1期：汉口码头", first.getText().toString());

        // The first pull brings the list to 20 episodes and the second to 23, the album's stated
        // total.
        loadNextPage(20);
        loadNextPage(23);
        // Row 22 may be off screen, so the list scrolls to it and waits for its holder.
        list.scrollToPosition(22);
        settle(() -> list.findViewHolderForAdapterPosition(22) != null);
        assertEquals("长江夜话 第23期：再见长江", ((TextView) list.findViewHolderForAdapterPosition(22).itemView
                .findViewById(R.id.tv_audio_title)).getText().toString());

        // The detail tab shows the description and hides the episode list.
        activity.findViewById(R.id.ll_tab_detail).performClick();
        assertTrue(activity.findViewById(R.id.tv_album_detail).isShown());
        assertFalse(activity.findViewById(R.id.ll_audio_list).isShown());
        assertEquals("《长江夜话》带你走过江城的街巷与码头，每期十分钟。", text(R.id.tv_album_detail));
    }

    @Test
    public void sharesTheAlbumAndOpensThePlayerOnATappedEpisode() {
        // The more button starts a share chooser that wraps a text intent holding the title and
        // link.
        activity.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("长江夜话 https://m.newsapp.example/album/8001", share.getStringExtra(Intent.EXTRA_TEXT));

        // Tapping row 2 marks it as playing and loads the page's ten episodes into the playlist.
        // It also starts the player with both the curPos and page extras set to 2.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle(() -> list.findViewHolderForAdapterPosition(2) != null
                && list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_playing).isShown());
        assertEquals(10, PlaylistState.getInstance().getPlaylist().size());
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPlayingActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(2, player.getIntExtra("curPos", -1));
        assertEquals(2, player.getIntExtra("page", -1));
        assertEquals("81", player.getStringExtra("tagid"));
        assertEquals("长江夜话 第3期：晴川阁", ((NewItem) player.getSerializableExtra("newItem")).getTitle());
        assertEquals("8001", player.getStringExtra("contentid"));
    }

    @Test
    public void anEpisodeOfAnotherAlbumPlayingMarksNoneOfThisOne() {
        // Every media source reports a 30,000 ms duration and no preparation delay, so the shadow
        // player can prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
        AudioServiceDriver service = new AudioServiceDriver();
        // Clears any current item left by an earlier test before starting an episode from another
        // album (contentid 800201).
        PlaylistState.getInstance().clearCurrent();
        MusicController.playOrToggle(FastJsonTools.createJsonBean("{contentid:'800201',title:'楚地风物 第1期',audio:'https://a.example/1.mp3'}", NewItem.class));
        // The driver delivers the play request and then stops, and no error may be logged under
        // the Event tag along the way.
        service.deliver();
        service.stop();
        assertTrue(ShadowLog.getLogsForTag("Event").stream().noneMatch(log -> log.type == Log.ERROR));
        // The playing episode belongs to another album, so row 0 shows no playing mark.
        assertFalse(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_playing).isShown());
    }
}
