package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The play address of a Weibo post's video: msg is "success" when there is one.
 */
public class WeiboVideoEntity implements Serializable {

    public String msg;
    public String url;
}
