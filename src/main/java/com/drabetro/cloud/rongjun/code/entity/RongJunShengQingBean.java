package com.drabetro.cloud.rongjun.code.entity;

/**
 * The answer to a certification application (申请): whether it was filed.
 */
public class RongJunShengQingBean {

    private boolean state;

    public boolean isState() {
        return state;
    }
}
