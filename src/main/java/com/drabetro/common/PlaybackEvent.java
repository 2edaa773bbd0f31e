package com.drabetro.common;

/**
 * A sound source's playback state: type 3 completed; source 101 the audio player, 102 text to speech.
 */
public class PlaybackEvent {

    public final int type;
    public final int source;

    public PlaybackEvent(int type, int source) {
        this.type = type;
        this.source = source;
    }
}
