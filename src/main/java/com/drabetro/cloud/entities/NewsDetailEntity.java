// PLACEHOLDER for merge (issue 7): real one comes from issue 6
package com.drabetro.cloud.entities;

public class NewsDetailEntity {

    public int appId;
    private String contentid;
    private String title;
    private String summary;
    private String thumb;
    private String share_url;
    private String share_image;
    private String stat_url;

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getStat_url() {
        return stat_url;
    }
}
