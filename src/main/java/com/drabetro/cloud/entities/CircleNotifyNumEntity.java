/*
 * Holds four int counts, notify, reply, digg and fans, each behind a plain getter and setter and 0
 * until set; implementing Serializable lets instances go through Java serialization, and there is
 * no other logic.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class CircleNotifyNumEntity implements Serializable {

    private int notify;
    private int reply;
    private int digg;
    private int fans;

    public int getDigg() {
        return digg;
    }

    public int getFans() {
        return fans;
    }

    public int getNotify() {
        return notify;
    }

    public int getReply() {
        return reply;
    }

    public void setDigg(int digg) {
        this.digg = digg;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }
}
