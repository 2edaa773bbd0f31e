package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The signed-in member.
 */
public class AccountEntity implements Serializable {

    private String memberid;
    private String nickname;
    private String thumb;

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
