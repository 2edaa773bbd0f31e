/*
 * Carries one question and its answer as strings and flags read through getters; hasAnswer is the
 * one field with a setter, so it is the only value the app can change after the object is filled.
 */
package com.drabetro.cloud.officialaccount.entity;

/**
 * A question to an account and its answer: who asked (member, nickname, avatar) and when, the account (type 0 a
 * person, else an organisation; verified or not), whether pictures come with either, and whether it was answered.
 */
public class PlatformQAEntity {

    private String faqid;
    private String accountId;
    private String account_name;
    private String avatar;
    /**
     * Kept as text, so a check for the person type compares the string "0", not a number.
     */
    private String type;
    /**
     * Also text rather than a boolean; its values are not interpreted here.
     */
    private String is_verify;
    private String memberId;
    private String nickname;
    private String memberAvatar;
    private String question;
    private String answer;
    /**
     * Both times are held as strings, so no parsing or time-zone conversion happens in this class.
     */
    private String createdStr;
    private String answertimeStr;
    private boolean hasQuestionThumbs;
    /**
     * The getter isHasAnswernThumbs carries the same spelling.
     */
    private boolean hasAnswernThumbs;
    private boolean hasAnswer;

    public String getFaqid() {
        return faqid;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getType() {
        return type;
    }

    public String getIs_verify() {
        return is_verify;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCreatedStr() {
        return createdStr;
    }

    public String getAnswertimeStr() {
        return answertimeStr;
    }

    public boolean isHasQuestionThumbs() {
        return hasQuestionThumbs;
    }

    public boolean isHasAnswernThumbs() {
        return hasAnswernThumbs;
    }

    public boolean isHasAnswer() {
        return hasAnswer;
    }

    /**
     * Changes the answered flag in place, so any list holding this object sees the new value.
     */
    public void setHasAnswer(boolean hasAnswer) {
        this.hasAnswer = hasAnswer;
    }
}
