// PLACEHOLDER for merge (issue 6): real one comes from issue 5
package com.drabetro.cloud.comment.entity;

import java.io.Serializable;

public class Passport implements Serializable {
    public String nickname;
}
