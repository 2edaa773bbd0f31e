package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.AudioPlayerType;

/**
 * A command to the audio player (play an entry, pause, resume).
 */
public class EBAudioServiceEntity {

    public final AudioPlayerType cmdType;
    public final EBAudioItemEntity item;

    public EBAudioServiceEntity(AudioPlayerType cmdType) {
        this(cmdType, null);
    }

    public EBAudioServiceEntity(AudioPlayerType cmdType, EBAudioItemEntity item) {
        this.cmdType = cmdType;
        this.item = item;
    }
}
