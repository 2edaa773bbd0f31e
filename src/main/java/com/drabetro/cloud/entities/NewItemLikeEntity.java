/*
 * Stores one like record, contentid, isdigg, siteid and appid, as a serializable bean whose
 * equality and hash code use contentid together with appid.
 */
package com.drabetro.cloud.entities;

import b.d.a.b.a_2;
import b.d.a.b.g;

import java.io.Serializable;
import java.util.Objects;

@g("newitemlike")
public class NewItemLikeEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @a_2
    private String contentid;
    @a_2
    private int isdigg;
    @a_2
    private String siteid;
    @a_2
    private int appid;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || NewItemLikeEntity.class != o.getClass()) return false;
        NewItemLikeEntity that = (NewItemLikeEntity) o;
        // Example: contentid "12" with appid 1 and contentid "12" with appid 2 are unequal, while
        // isdigg and siteid never affect the result; this.contentid must be non-null.
        return contentid.equals(that.contentid) && appid == that.appid;
    }

    public int getAppid() {
        return appid;
    }

    public String getContentid() {
        return contentid;
    }

    public int getIsdigg() {
        return isdigg;
    }

    public String getSiteid() {
        return siteid;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects always share a hash
        // code.
        return Objects.hash(contentid, appid);
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setIsdigg(int isdigg) {
        this.isdigg = isdigg;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }
}
