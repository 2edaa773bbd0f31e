package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.AudioPlayerType;

/**
 * The audio player's state, for the screens that show it.
 */
public class EBAudioUIEntity {

    public AudioPlayerType cmdType;
}
