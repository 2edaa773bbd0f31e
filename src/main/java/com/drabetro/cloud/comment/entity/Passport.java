package com.drabetro.cloud.comment.entity;

import java.io.Serializable;

/**
 * A member as the comment service knows it.
 */
public class Passport implements Serializable {
    public String nickname;
}
