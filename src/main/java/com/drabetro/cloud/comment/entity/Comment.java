package com.drabetro.cloud.comment.entity;

import java.io.Serializable;

/**
 * A comment of the comment service: its id, text, the title of the content it is on, and its author's passport.
 */
public class Comment implements Serializable {
    public int comment_id;
    public String content;
    public String title;
    public Passport passport;
}
