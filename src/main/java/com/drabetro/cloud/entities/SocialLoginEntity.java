package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A member as the CMS gives it.
 */
public class SocialLoginEntity implements Serializable {

    private AccountEntity info;

    public AccountEntity getInfo() {
        return info;
    }

    public void setInfo(AccountEntity info) {
        this.info = info;
    }
}
