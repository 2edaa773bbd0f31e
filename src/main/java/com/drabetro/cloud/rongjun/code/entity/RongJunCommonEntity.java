package com.drabetro.cloud.rongjun.code.entity;

/**
 * The member's certification state: -1 not applied, 0 pending review, 1 certified (the code is available), 2 refused
 * for the reason given.
 */
public class RongJunCommonEntity {

    private int state;
    private String reason;

    public int getState() {
        return state;
    }

    public String getReason() {
        return reason;
    }
}
