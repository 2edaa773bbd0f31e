package com.drabetro.cloud.officialaccount.entity;

/** The answer to a follow or unfollow: data is 1 when it changed the member's following. */
public class PlatformCommon {

    private int data;

    public int getData() {
        return data;
    }
}
