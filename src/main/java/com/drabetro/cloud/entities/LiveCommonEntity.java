package com.drabetro.cloud.entities;

/**
 * A live message's picture, video or audio (its address, thumbnail and length in seconds); also the CMS's answer to a
 * like, with the address that counts it (staturl).
 */
public class LiveCommonEntity {

    private String url;
    private String thumb;
    private int duration;
    private String staturl;

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }

    public int getDuration() {
        return duration;
    }

    public String getStaturl() {
        return staturl;
    }
}
