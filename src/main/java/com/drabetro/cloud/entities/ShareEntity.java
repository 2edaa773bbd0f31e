/*
 * Holds the link, title, image address and description a page is shared with, as read-only values:
 * the class has getters but no setters.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * How a page is shared: link, title, picture and description.
 */
public class ShareEntity implements Serializable {

    private String link;
    private String title;
    private String img_url;
    private String description;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getDescription() {
        return description;
    }
}
