package com.drabetro.cloud.entities;

/**
 * Posted by the live studio's list when the live's state changes: 1 an audio plays, 3 a message was liked.
 */
public class EBLiveStateEntity {

    public final int state;

    public EBLiveStateEntity(int state) {
        this.state = state;
    }
}
