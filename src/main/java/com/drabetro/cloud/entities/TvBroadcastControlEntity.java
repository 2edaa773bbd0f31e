package com.drabetro.cloud.entities;

/**
 * The stream a TV channel's studio has switched its viewers to.
 */
public class TvBroadcastControlEntity {

    private String control_url;

    public String getControl_url() {
        return control_url;
    }

    public void setControl_url(String control_url) {
        this.control_url = control_url;
    }
}
