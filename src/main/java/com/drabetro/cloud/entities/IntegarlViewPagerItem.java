package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A page of the points mall's banner: its picture and the link it opens.
 */
public class IntegarlViewPagerItem implements Serializable {

    private String title;
    private String thumb_url;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getLink() {
        return link;
    }
}
