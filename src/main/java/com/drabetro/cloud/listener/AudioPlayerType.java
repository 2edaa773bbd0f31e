package com.drabetro.cloud.listener;

/**
 * The audio player's commands and states carried by the audio events.
 */
public enum AudioPlayerType {
    /** an audio is given to the player, ready to play */
    SERVICE_PREPARED,
    /** play the entry carried with the command */
    SERVICE_PLAY_ENTRY,
    SERVICE_PAUSE,
    SERVICE_RESUME_PLAYING,
    /** the player has ended */
    SERVICE_AUDIO_OVER
}
