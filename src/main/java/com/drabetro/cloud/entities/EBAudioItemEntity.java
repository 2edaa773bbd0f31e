package com.drabetro.cloud.entities;

/**
 * An audio to play: its address and its length.
 */
public class EBAudioItemEntity {

    public final String url;
    public final String duration;

    public EBAudioItemEntity(String url, String duration) {
        this.url = url;
        this.duration = duration;
    }
}
