package com.drabetro.cloud.officialaccount.entity;

/** An account's article with its account, and the address that counts its views. */
public class PlatformNewsEntity {

    private PlatformNewsDetailEntity content;
    private PlatformDetailEntity account;
    private String stat_url;

    public PlatformNewsDetailEntity getContent() {
        return content;
    }

    public PlatformDetailEntity getAccount() {
        return account;
    }

    public String getStat_url() {
        return stat_url;
    }
}
