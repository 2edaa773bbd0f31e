package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The TV channel's player: plays the stream at its video URL, which changeVideoPath switches, starting it at once or
 * leaving it to be started.
 */
public class TvPlayerView extends VideoView {

    private String videoUrl;
    private boolean preparing;

    public TvPlayerView(Context context) {
        this(context, null);
    }

    public TvPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(player -> preparing = false);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /** Whether a stream has been asked to play and is still loading. */
    public boolean isPreparing() {
        return preparing;
    }

    public void changeVideoPath(String url) {
        changeVideoPath(url, true);
    }

    public void changeVideoPath(String url, boolean start) {
        videoUrl = url;
        stopPlayback();
        setVideoPath(url);
        preparing = start;
        if (start) {
            start();
        }
    }
}
