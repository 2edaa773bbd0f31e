package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Slide news: the items shown one after another and the seconds each stays (0: they do not turn by themselves);
 * the CMS may give the turning as a setting instead (is_switch 1: every interval seconds).
 */
public class SlideNewsEntity implements Serializable {

    private List<NewItem> lists;
    private float qtime;
    private SettingData setting;

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public float getQtime() {
        return qtime;
    }

    public void setQtime(float qtime) {
        this.qtime = qtime;
    }

    public SettingData getSetting() {
        return setting;
    }

    public static class SettingData implements Serializable {

        private int is_switch;
        private float interval;

        public int getIs_switch() {
            return is_switch;
        }

        public float getInterval() {
            return interval;
        }
    }
}
