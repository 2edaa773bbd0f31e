package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A WeChat article or a Weibo picture: its id, title and thumbnail.
 */
public class TwoWeiCommonEntity implements Serializable {

    public String contentid;
    public String title;
    public String thumb;
}
