package com.drabetro.cloud.cjy.task.entity;

/**
 * Which of the member services the CMS turns on: the task center and the daily sign-in.
 */
public class TaskInfoEntity {

    private boolean taskShow;
    private boolean signShow;

    public boolean getTaskShow() {
        return taskShow;
    }

    public boolean getSignShow() {
        return signShow;
    }
}
