package com.drabetro.cloud.officialaccount.entity;

/** An article's text (HTML) and head: title, time, views, picture, how it is shared, and whether it takes comments. */
public class PlatformNewsDetailEntity {

    private String contentId;
    private String title;
    private String content;
    private String thumb;
    private String createdStr;
    private int pv;
    private String shareurl;
    private String shareimg;
    private boolean comment_on;

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCreatedStr() {
        return createdStr;
    }

    public int getPv() {
        return pv;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getShareimg() {
        return shareimg;
    }

    public boolean isComment_on() {
        return comment_on;
    }
}
