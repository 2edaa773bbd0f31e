package com.drabetro.cloud.cjy.playerserivce;

import com.drabetro.cloud.listener.AudioPlayerType;

/**
 * The event that hands the media player service an audio's address with its state.
 */
public class EBMediaServiceEntity {

    public final AudioPlayerType cmdType;
    public final String path;

    public EBMediaServiceEntity(AudioPlayerType cmdType, String path) {
        this.cmdType = cmdType;
        this.path = path;
    }
}
