/*
 * Holds the member's id, nickname, avatar, grade and credits. Every field has a getter, and all
 * but the grade also have a setter, so the grade only comes from deserialized data.
 */
package com.drabetro.cloud.entities;

import com.drabetro.cloud.cjy.task.entity.GradeEntity;

import java.io.Serializable;

/**
 * The signed-in member.
 */
public class AccountEntity implements Serializable {

    private String memberid;
    private String nickname;
    private String thumb;
    /**
     * GradeEntity is Serializable too, so the nested grade does not stop the account from being
     * serialized.
     */
    private GradeEntity level;
    /**
     * Credits are kept as a string, not as a number.
     */
    private String credits;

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

    public GradeEntity getLevel() {
        return level;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }
}
