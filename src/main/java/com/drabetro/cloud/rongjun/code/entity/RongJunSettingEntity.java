package com.drabetro.cloud.rongjun.code.entity;

import com.drabetro.cloud.entities.NewItem;

/**
 * The settings as the code home gets them: the certification's settings, and the business content (none: no business
 * entry).
 */
public class RongJunSettingEntity extends RongJunSettingBean {

    private NewItem content;

    public NewItem getContent() {
        return content;
    }
}
