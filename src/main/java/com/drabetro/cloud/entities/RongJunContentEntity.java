package com.drabetro.cloud.entities;

/**
 * A merchant alliance shop's detail: its HTML content, or the link of its own page.
 */
public class RongJunContentEntity {

    private String content;
    private String link;

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }
}
