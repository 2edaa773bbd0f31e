package com.drabetro.cloud.entities;

import java.io.Serializable;

/** A menu's content list as kept on the device: its page of news. */
public class MenuListEntity implements Serializable {

    private NewsItemEntity list;

    public NewsItemEntity getList() {
        return list;
    }
}
