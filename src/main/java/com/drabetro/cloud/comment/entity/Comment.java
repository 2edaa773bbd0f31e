// PLACEHOLDER for merge (issue 6): real one comes from issue 5
package com.drabetro.cloud.comment.entity;

import java.io.Serializable;

public class Comment implements Serializable {
    public int comment_id;
    public Passport passport;
}
