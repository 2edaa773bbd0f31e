package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * Which of the Weibo (showwb) and WeChat (showwx) cards are shown: 1 shown, 0 not.
 */
public class TwoWeiConfigEntity implements Serializable {

    public int showwb;
    public int showwx;
}
