package com.drabetro.cloud.officialaccount.entity;

import java.util.ArrayList;

/** A page of an account's questions and answers, whether another follows, and the account. */
public class PlatformAskBarEntity {

    private ArrayList<PlatformQAEntity> data;
    private boolean nextpage;
    private PlatformDetailEntity account;

    public ArrayList<PlatformQAEntity> getData() {
        return data;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public PlatformDetailEntity getAccount() {
        return account;
    }
}
