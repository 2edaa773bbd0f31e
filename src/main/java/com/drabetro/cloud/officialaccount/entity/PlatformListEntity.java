package com.drabetro.cloud.officialaccount.entity;

import java.util.ArrayList;

/** A page of accounts and whether another follows. */
public class PlatformListEntity {

    public boolean nextpage;
    private ArrayList<PlatformDetailEntity> data;

    public ArrayList<PlatformDetailEntity> getData() {
        return data;
    }

    public boolean isNextpage() {
        return nextpage;
    }
}
