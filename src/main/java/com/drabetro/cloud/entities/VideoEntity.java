package com.drabetro.cloud.entities;

/**
 * A video chosen on the device for a page: its address.
 */
public class VideoEntity {

    private final String path;

    public VideoEntity(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
