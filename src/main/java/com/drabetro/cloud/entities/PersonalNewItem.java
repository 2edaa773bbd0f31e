package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A row of the personal feed: a news item, or a service strip, or (with neither) the heading of a part (its name and
 * the content list its "more" opens).
 */
public class PersonalNewItem implements Serializable {

    public NewItem newItem;
    public PersonalServiceEntity service;
    public String part_name;
    public String contentlistid;
    private String siteid;

    public String getSiteid() {
        return siteid;
    }
}
