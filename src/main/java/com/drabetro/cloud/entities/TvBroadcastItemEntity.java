package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A TV channel or programme, played from its stream: play_control 1 when its studio may switch the stream
 * (control_url), playBack when it is a recording; controled once the studio has switched it.
 */
public class TvBroadcastItemEntity implements Serializable {

    private int id;
    private String name;
    private String stream;
    private int play_control;
    private boolean playBack;
    private String control_url;
    private boolean controled;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public int getPlay_control() {
        return play_control;
    }

    public void setPlay_control(int play_control) {
        this.play_control = play_control;
    }

    public boolean isPlayBack() {
        return playBack;
    }

    public void setPlayBack(boolean playBack) {
        this.playBack = playBack;
    }

    public void setControl_url(String control_url) {
        this.control_url = control_url;
    }

    public void setControled(boolean controled) {
        this.controled = controled;
    }
}
