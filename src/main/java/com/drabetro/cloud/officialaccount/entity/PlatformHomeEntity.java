package com.drabetro.cloud.officialaccount.entity;

import com.drabetro.cloud.entities.SlideNewsEntity;

import java.io.Serializable;

/** What the platform home keeps on the device to show first: its first page and its slides. */
public class PlatformHomeEntity implements Serializable {

    private PlatformEntity platform;
    private SlideNewsEntity slide;

    public PlatformEntity getPlatform() {
        return platform;
    }

    public void setPlatform(PlatformEntity platform) {
        this.platform = platform;
    }

    public SlideNewsEntity getSlide() {
        return slide;
    }

    public void setSlide(SlideNewsEntity slide) {
        this.slide = slide;
    }
}
