package com.drabetro.cloud.broken.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A reader's report (爆料) in the list: its title, when it was sent, its status (0 stick, 1 not passed, 2-3 being
 * handled, 4 handled, 5 under review), its topic and pictures; whether the line under it shows.
 */
public class BrokeItem implements Serializable {

    private String title;
    private String created;
    private int status;
    private String topic_name;
    private List<String> thumbs;
    private boolean bottomVisible = true;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public List<String> getThumbs() {
        return thumbs;
    }

    public void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs;
    }

    public boolean isBottomVisible() {
        return bottomVisible;
    }
}
