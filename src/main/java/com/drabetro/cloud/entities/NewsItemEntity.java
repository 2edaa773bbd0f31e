package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A page of news items, whether another page follows, and (for a detail opened from a list) the position of the
 * item opened.
 */
public class NewsItemEntity implements Serializable {

    private List<NewItem> lists;
    private boolean nextpage;
    private int position;

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
