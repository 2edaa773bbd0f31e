package com.drabetro.cloud.officialaccount.entity;

/** A category tab of an account's home: its articles, or (type 2) a web page at link. */
public class PlatformCategoryEntity {

    private String category_id;
    private String name;
    private int type;
    private String link;

    public PlatformCategoryEntity() {
    }

    public PlatformCategoryEntity(String name) {
        this.name = name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getLink() {
        return link;
    }
}
