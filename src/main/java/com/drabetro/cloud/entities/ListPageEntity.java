package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a list from the CMS: its items (data), the page it is (from 1) and how many pages the list has.
 */
public class ListPageEntity<T> implements Serializable {
    public int current_page;
    public int total_page;
    public List<T> data;
}
