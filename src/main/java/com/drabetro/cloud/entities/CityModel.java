package com.drabetro.cloud.entities;

/**
 * A city of the city lists: its name and the first letter of its name's pinyin (sortLetters), by which the A–Z list
 * sorts and indexes it.
 */
public class CityModel {

    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
