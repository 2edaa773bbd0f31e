package com.drabetro.cloud.entities;

/**
 * Posted by the audio player service; status 2: the item playing has changed (the lists mark the playlist's current
 * item).
 */
public class EBAudioVoiceVisiEntity {

    public final int status;

    public EBAudioVoiceVisiEntity(int status) {
        this.status = status;
    }
}
