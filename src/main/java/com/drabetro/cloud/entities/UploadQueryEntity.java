package com.drabetro.cloud.entities;

/**
 * An upload task's state on the CMS (0 waiting, 1 transcoding, 2 done, -1 failed).
 */
public class UploadQueryEntity {

    private int state;

    public int getState() {
        return state;
    }
}
