package com.drabetro.cloud.listener;

/**
 * Why the sign-in screen was opened, handed back with the sign-in event so the waiting entry can go on.
 */
public enum LoginType {
    DEFAULT_TYPE, LOGIN, LOGOUT, FEEDBACK, MYCOMMENT, CONTRIBUTE, POA_MY_CONSULT, OAENTERPLATFORM, GOODDETAIL, GDY_LOGIN,
    SCAN_LOGIN
}
