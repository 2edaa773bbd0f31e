package com.drabetro.cloud.officialaccount.entity;

import com.drabetro.cloud.entities.NewItem;

import java.util.List;

/**
 * An article of an official account (its account's avatar besides the news item's fields), or a row of the platform
 * home: the recommended accounts ("platrec") or a page of articles ("flow").
 */
public class PlatformItem extends NewItem {

    private String avatar;
    private List<PlatformDetailEntity> recommends;
    private List<PlatformItem> platformContents;

    /** The news item's content id, under the name the platform's code uses. */
    public String getContentId() {
        return getContentid();
    }

    public String getAvatar() {
        return avatar;
    }

    public List<PlatformDetailEntity> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<PlatformDetailEntity> recommends) {
        this.recommends = recommends;
    }

    public List<PlatformItem> getPlatformContents() {
        return platformContents;
    }

    public void setPlatformContents(List<PlatformItem> platformContents) {
        this.platformContents = platformContents;
    }
}
