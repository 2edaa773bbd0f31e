package com.drabetro.cloud.entities;

/**
 * An order to the app's audio (type, action), posted on the EventBus to whatever plays sound.
 */
public class EBAudioVoiceActionEntity {

    public final int type;
    public final int action;

    public EBAudioVoiceActionEntity(int type, int action) {
        this.type = type;
        this.action = action;
    }
}
