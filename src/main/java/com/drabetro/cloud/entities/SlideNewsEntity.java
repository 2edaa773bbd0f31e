package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Slide news: the items shown one after another and the seconds each stays (0: they do not turn by themselves).
 */
public class SlideNewsEntity implements Serializable {

    private List<NewItem> lists;
    private float qtime;

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public float getQtime() {
        return qtime;
    }

    public void setQtime(float qtime) {
        this.qtime = qtime;
    }
}
