package com.drabetro.common;

/**
 * The audio player service's state for the player screen: type 1 started, 2 paused, 3 completed, 4 progress.
 */
public class AudioPlayEvent {

    public final int type;

    public AudioPlayEvent(int type) {
        this.type = type;
    }
}
