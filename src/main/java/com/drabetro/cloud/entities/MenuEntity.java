package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A menu (column) of the app: its type says what it opens (link: a web page; app: a built-in app by appid; stream...).
 */
public class MenuEntity implements Serializable {

    private String name;
    private String type;
    private int appid;
    private String url;
    private String pageSource;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public String getIcon() {
        return icon;
    }
}
