package com.drabetro.cloud.entities;

/**
 * An item of an article's "more" popup: its label, its icon (a drawable resource) and its action (0 like, 1 collect,
 * 2 share, 3 comment, 4 font size or download, 5 brightness).
 */
public class PopArticleItemEntity {

    private final String name;
    private final int id;
    private final int type;

    public PopArticleItemEntity(String name, int id, int type) {
        this.name = name;
        this.id = id;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
