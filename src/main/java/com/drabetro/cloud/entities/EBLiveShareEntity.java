package com.drabetro.cloud.entities;

/**
 * Posted by the live studio's list: share this message's text.
 */
public class EBLiveShareEntity {

    public final String text;

    public EBLiveShareEntity(String text) {
        this.text = text;
    }
}
