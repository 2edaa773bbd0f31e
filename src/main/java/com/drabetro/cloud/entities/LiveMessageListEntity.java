package com.drabetro.cloud.entities;

import java.util.List;

/**
 * A page of a live studio's messages, newest first, and the live's top messages (which stand among them too).
 */
public class LiveMessageListEntity {

    private int current_page;
    private int total_page;
    private List<LiveMetaDataEntity> data;
    private List<LiveMetaDataEntity> top;

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<LiveMetaDataEntity> getData() {
        return data;
    }

    public List<LiveMetaDataEntity> getTop() {
        return top;
    }
}
