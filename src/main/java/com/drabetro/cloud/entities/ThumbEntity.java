package com.drabetro.cloud.entities;

/**
 * The member's avatar as uploaded: its address.
 */
public class ThumbEntity {

    private String thumb;

    public String getThumb() {
        return thumb;
    }
}
