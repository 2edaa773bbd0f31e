/*
 * Drives one shared MediaPlayer from start-service intents. An intent with no action plays its
 * "newItem" extra, the named actions pause, resume or seek, and any other action replays the
 * playlist's current item. play() resets the player and prepares it asynchronously; onPrepared
 * starts it, and setState records playState, restarts the one-second progress tick and posts the
 * state. The static instance and mediaPlayer are live from onCreate until onDestroy nulls them.
 */
package com.drabetro.cloud.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.EBAudioVoiceVisiEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.common.AudioPlayEvent;

import java.io.IOException;
import java.util.List;

import app.audio.play.PlaylistState;
import de.greenrobot.event.EventBus;

/**
 * 音频播放服务: plays an item's audio with Android's MediaPlayer as MusicController's actions say (the playlist's
 * current item for play next/previous/restart), reports its state with AudioPlayEvent (1 started, 2 paused,
 * 3 completed, 4 progress, every second while playing) and a new item with EBAudioVoiceVisiEntity(2). On completion,
 * when no screen has moved the playlist on, it plays the playlist's next item itself. While it runs, an
 * EBAudioVoiceActionEntity for its source (101) pauses it.
 */
public class FiveAudioPlayService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

    /**
     * Null whenever the service is not running, so outside readers must check before use.
     */
    public static FiveAudioPlayService instance;
    public static MediaPlayer mediaPlayer;

    /** 0 nothing to play yet (or preparing), 1 playing, 2 paused (or played to its end) */
    public int playState;

    /**
     * Bound to the main looper, so the tick is posted and removed on one queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself a second later on each run, forming a loop that only removeCallbacks ends;
     * setState(1) is the only place that starts it.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new AudioPlayEvent(4));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        // Only onAudioVoiceAction is subscribed, for EBAudioVoiceActionEntity events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this, "onAudioVoiceAction", EBAudioVoiceActionEntity.class);
    }

    public void onAudioVoiceAction(EBAudioVoiceActionEntity action) {
        // Acts only while playing, so a pause request during preparing or when already paused
        // leaves playState unchanged.
        if (action.source == 101 && playState == 1) {
            mediaPlayer.pause();
            setState(2);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        // No action means a direct play request; a missing "newItem" extra is ignored.
        if (action == null) {
            NewItem item = (NewItem) intent.getSerializableExtra("newItem");
            if (item != null) {
                play(item);
            }
        } else if ("MUSIC_ACTICON_PAUSE_PLAY".equals(action)) {
            // The playState guards keep pause() and start() to the states in which MediaPlayer
            // accepts them.
            if (playState == 1) {
                mediaPlayer.pause();
                setState(2);
            }
        } else if ("MUSIC_ACTICON_CONTINUE_PLAY".equals(action)) {
            if (playState == 2) {
                mediaPlayer.start();
                setState(1);
            }
        } else if ("MUSIC_ACTICON_SEEKTO".equals(action)) {
            // playState 0 covers idle, preparing and after an error, where no source is ready to
            // seek in.
            if (playState != 0) {
                mediaPlayer.seekTo(intent.getIntExtra("seekTo", 0));
            }
        } else if (PlaylistState.getInstance().getCurrentItem() != null) {
            // play next / previous / restart: the screens have set the playlist's current item
            play(PlaylistState.getInstance().getCurrentItem());
        }
        return START_NOT_STICKY;
    }

    private void play(NewItem item) {
        // Stops the tick and resets the player to idle first, because setDataSource is only valid
        // on an idle player.
        handler.removeCallbacks(progressTick);
        playState = 0;
        mediaPlayer.reset();
        EventBus.getDefault().post(new EBAudioVoiceVisiEntity(2));
        // Prefers getAudio and falls back to getAudio_url when it is null or empty.
        String url = !TextUtils.isEmpty(item.getAudio()) ? item.getAudio() : item.getAudio_url();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            LogUtils.error("FiveAudioPlayService", "cannot play " + url + ": " + e);
        }
    }

    private void setState(int state) {
        playState = state;
        handler.removeCallbacks(progressTick);
        if (state == 1) {
            // The first progress event arrives one second after playback starts.
            handler.postDelayed(progressTick, 1000);
        }
        EventBus.getDefault().post(new AudioPlayEvent(state));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        setState(1);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The current item is captured before event 3 is posted because its subscribers may move
        // the playlist on; the reference comparison afterwards decides whether to auto-advance.
        NewItem finished = PlaylistState.getInstance().getCurrentItem();
        playState = 2;
        handler.removeCallbacks(progressTick);
        EventBus.getDefault().post(new AudioPlayEvent(3));
        if (finished != PlaylistState.getInstance().getCurrentItem()) {
            return; // a screen has moved the playlist on and tells what to play
        }
        List<NewItem> playlist = PlaylistState.getInstance().getPlaylist();
        // A current item missing from the playlist gives index -1, so next is 0 and is rejected. A
        // current item at index 2 of 3 gives next 3, past the end, so playback simply stops.
        int next = PlaylistState.getInstance().indexOfCurrent() + 1;
        if (next > 0 && next < playlist.size()) {
            PlaylistState.getInstance().setCurrentItem(playlist.get(next));
            play(playlist.get(next));
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.error("FiveAudioPlayService", "playback error " + what + "/" + extra);
        playState = 0;
        handler.removeCallbacks(progressTick);
        mp.reset();
        // Returning true marks the error as handled, which keeps onCompletion from firing. After
        // the reset, pause, continue and seek are ignored until the next play.
        return true;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Posting progress right after a seek lets listeners refresh at once instead of waiting
        // for the next tick.
        EventBus.getDefault().post(new AudioPlayEvent(4));
    }

    @Override
    public void onDestroy() {
        // Unregisters and stops the tick before releasing the player, then clears both statics so
        // no caller reaches a released player.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(progressTick);
        mediaPlayer.release();
        mediaPlayer = null;
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
