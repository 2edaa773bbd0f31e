package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.LoginType;

/**
 * The event posted when a member signs in or out.
 */
public class LoginAccountEntity {

    public LoginType loginType;
    public boolean isSuccess;

    public LoginAccountEntity(LoginType loginType, boolean isSuccess) {
        this.loginType = loginType;
        this.isSuccess = isSuccess;
    }
}
