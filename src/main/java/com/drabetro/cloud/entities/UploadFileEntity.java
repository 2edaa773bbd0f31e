package com.drabetro.cloud.entities;

/**
 * A local file to upload: its path, its type ("image", "video", "audio"...) and its place among the files the user
 * picked.
 */
public class UploadFileEntity {

    private final String path;
    private final String type;
    private final int index;

    public UploadFileEntity(String path, String type, int index) {
        this.path = path;
        this.type = type;
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
