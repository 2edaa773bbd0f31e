/*
 * Holds what the share panel needs for one article: its text, its links and pictures, and how it
 * is shared. Every field but appId is private and reached through setters and getters, while appId
 * is a public field read and written directly. All fields are strings, ints or a boolean, so
 * serializing the object needs no further types.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A news detail as it is shared: title, summary, links and pictures; appId is the article's kind (the share panel's type).
 */
public class NewsDetailEntity implements Serializable {

    public int appId;
    private String contentid;
    private String sharesiteId;
    private String title;
    private String summary;
    private String content;
    private String thumb;
    private String url;
    private String share_url;
    private String share_image;
    private String stat_url;
    /**
     * Starts at 0, so a detail is shared as a web page until shareType is set to 2.
     */
    private int shareType;
    /**
     * Starts false, whereas NewItem's comment_on starts true.
     */
    private boolean comment_on;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getSharesiteId() {
        return sharesiteId;
    }

    public void setSharesiteId(String sharesiteId) {
        this.sharesiteId = sharesiteId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getStat_url() {
        return stat_url;
    }

    /** 2: the share is a picture (a poster), else a web page. */
    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setComment_on(boolean comment_on) {
        this.comment_on = comment_on;
    }
}
