package com.drabetro.cloud.entities;

/** Whether the member follows the account. */
public class SubscribeStatusEntity {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
