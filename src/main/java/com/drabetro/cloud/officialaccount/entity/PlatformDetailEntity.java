package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An official account (长江号): its name, avatar and introduction, whether the member follows it and how many do
 * (shown when issubscribeNum is 1), whether it answers questions, the words a search matched in its name and, in
 * the member's subscriptions, its newest article and the unread count.
 */
public class PlatformDetailEntity implements Serializable {

    private String accountId;
    private String accountName;
    private String avatar;
    private String desc;
    private int issubscribed;
    private int subscribeNum;
    private int issubscribeNum;
    private int isFaq;
    private int isblack;
    private List<String> highlightKeys;
    private String contentTime;
    private String contentTitle;
    private int dotnum;

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDesc() {
        return desc;
    }

    public int getIssubscribed() {
        return issubscribed;
    }

    public void setIssubscribed(int issubscribed) {
        this.issubscribed = issubscribed;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public int getIssubscribeNum() {
        return issubscribeNum;
    }

    public int getIsFaq() {
        return isFaq;
    }

    public int getIsblack() {
        return isblack;
    }

    public List<String> getHighlightKeys() {
        return highlightKeys;
    }

    public String getContentTime() {
        return contentTime;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public int getDotnum() {
        return dotnum;
    }
}
