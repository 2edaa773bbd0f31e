package com.drabetro.cloud.rongjun.code.entity;

/**
 * The certified member's RongJun code: name, certificate number and the URL of the QR picture.
 */
public class RongJunCodeEntity {

    private String name;
    private String number;
    private String url;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getUrl() {
        return url;
    }
}
