package com.drabetro.cloud.cjy.task.entity;

import java.io.Serializable;

/**
 * A member's grade: its name and icon.
 */
public class GradeEntity implements Serializable {

    private String name;
    private String icon_url;

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }
}
