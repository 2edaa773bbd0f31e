package com.drabetro.cloud.cjy.task.entity;

/**
 * A credit task: its category, how many times it can be done, how many it has been, and the credits it gives.
 */
public class TaskEntity {

    private int cat_id;
    private int max_times;
    private int completed_times;
    private String credits;

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public void setMax_times(int max_times) {
        this.max_times = max_times;
    }

    public void setCompleted_times(int completed_times) {
        this.completed_times = completed_times;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }
}
