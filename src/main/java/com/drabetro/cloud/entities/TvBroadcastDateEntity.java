package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A day of the TV and radio schedule: its weekday, its date (day "12-03", day_dot "12.03"), its first and last second
 * (startTime, endTime, in seconds); selected while it is the chosen day.
 */
public class TvBroadcastDateEntity implements Serializable {

    private String week;
    private String day;
    private String day_dot;
    private long startTime;
    private long endTime;
    private boolean selected;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDay_dot() {
        return day_dot;
    }

    public void setDay_dot(String day_dot) {
        this.day_dot = day_dot;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
