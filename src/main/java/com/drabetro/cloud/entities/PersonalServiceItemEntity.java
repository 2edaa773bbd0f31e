package com.drabetro.cloud.entities;

/**
 * One of the member's services: recommend 1 is a service the CMS recommends, 2 one the member has moved. The cell after
 * the last service ("more") is an item with isLast set.
 */
public class PersonalServiceItemEntity extends BaseServiceEntity {

    private String id;
    private int recommend;
    public boolean isLast;

    public String getId() {
        return id;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }
}
