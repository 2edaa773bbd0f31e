package com.zt.player;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The app's one video player: playing a URL replaces what played before; it starts once prepared, pauses and resumes,
 * and is released by destory().
 */
public class IjkVideoPlayerManager {

    private static IjkVideoPlayerManager instance;
    private IjkMediaPlayer player;
    private String url;

    public static synchronized IjkVideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new IjkVideoPlayerManager();
        }
        return instance;
    }

    public void play(String url) {
        destory();
        IjkMediaPlayer next = new IjkMediaPlayer();
        next.setOnPreparedListener(mp -> mp.start());
        try {
            next.setDataSource(url);
        } catch (IOException e) {
            return;
        }
        next.prepareAsync();
        player = next;
        this.url = url;
    }

    /** The URL playing (or paused), null when none. */
    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void onPause() {
        if (player != null) {
            player.pause();
        }
    }

    public void onResume() {
        if (player != null) {
            player.start();
        }
    }

    public void destory() {
        if (player != null) {
            player.release();
            player = null;
            url = null;
        }
    }
}
