package com.drabetro.cloud.entities;

/**
 * An action on one of the app's sound sources (101 the audio player, 102 text to speech).
 */
public class EBAudioVoiceActionEntity {

    public final int action;
    public final int source;

    public EBAudioVoiceActionEntity(int action, int source) {
        this.action = action;
        this.source = source;
    }
}
