package com.drabetro.cloud.entities;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A service the app opens: its type (wechat: a WeChat mini program by appid and path; else a web page by url). Its name
 * and icon (ico) are also read as title and icon.
 */
public class BaseServiceEntity implements Serializable {

    private String type;
    @JSONField(alternateNames = "title")
    private String name;
    @JSONField(alternateNames = "icon")
    private String ico;
    private String keywords;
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
        return name;
    }

    public String getIcon() {
        return ico;
    }

    public String getName() {
        return name;
    }

    public String getIco() {
        return ico;
    }

    public String getKeywords() {
        return keywords;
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
