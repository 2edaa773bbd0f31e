/*
 * Department record whose id, name and pid are only written, through setters. It is Serializable.
 */
package com.drabetro.cloud.consult.entity;

import java.io.Serializable;

/**
 * A department questions are asked to.
 */
public class ConsultDepartmentEntity implements Serializable {

    private int id;
    private String name;
    /**
     * pid is kept as a String, while id is an int.
     */
    private String pid;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
