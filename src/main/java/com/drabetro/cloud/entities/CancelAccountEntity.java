package com.drabetro.cloud.entities;

/**
 * The event posted when the member has asked to cancel the account: cancel when it was cancelled.
 */
public class CancelAccountEntity {

    private boolean cancel;

    public boolean isCancel() {
        return cancel;
    }
}
