package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A service the app opens: its type (wechat: a WeChat mini program by appid and path; else a web page by url).
 */
public class BaseServiceEntity implements Serializable {

    private String type;
    private String title;
    private String icon;
    private String url;
    private String appid;
    private String path;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getAppid() {
        return appid;
    }

    public String getPath() {
        return path;
    }
}
