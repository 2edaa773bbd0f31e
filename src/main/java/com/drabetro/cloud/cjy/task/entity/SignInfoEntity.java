package com.drabetro.cloud.cjy.task.entity;

/**
 * The member's daily sign-in: whether signed in today, and for how many days in a row.
 */
public class SignInfoEntity {

    private boolean signed;
    private int days;

    public boolean isSigned() {
        return signed;
    }

    public int getDays() {
        return days;
    }
}
