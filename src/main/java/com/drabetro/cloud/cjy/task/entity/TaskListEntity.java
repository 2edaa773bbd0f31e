/*
 * Holds the list of credit tasks; it is only written, through its setter.
 */
package com.drabetro.cloud.cjy.task.entity;

import java.util.List;

/**
 * The member's credit tasks.
 */
public class TaskListEntity {

    private List<TaskEntity> list;

    public void setList(List<TaskEntity> list) {
        this.list = list;
    }
}
