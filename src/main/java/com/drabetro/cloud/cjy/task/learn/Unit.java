package com.drabetro.cloud.cjy.task.learn;

/**
 * A learning unit the member belongs to, posted when one is chosen.
 */
public class Unit {

    /**
     * Shown as is in the Mine tab's affiliation line.
     */
    private String name;

    public String getName() {
        return name;
    }
}
