package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;
import java.util.List;

/** A page of articles and whether another follows. */
public class PlatformItemListEntity implements Serializable {

    private List<PlatformItem> data;
    private boolean nextpage;

    public List<PlatformItem> getData() {
        return data;
    }

    public boolean isNextpage() {
        return nextpage;
    }
}
