/*
 * Read-only data holder: a list of ListBean entries, each carrying a shop's id, title, location,
 * description, an int count and a list of thumbnail strings, exposed through getters only.
 */
package com.drabetro.cloud.rongjun.code.entity;

import java.util.List;

/**
 * A page of the shops whose name or offer matches the keyword.
 */
public class RongJunSearchBean {

    private List<ListBean> list;

    /**
     * Returns the held list itself rather than a copy, and null while nothing has set it.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String shopid;
        private String title;
        private String location;
        private String description;
        private int count;
        private List<String> thumb;

        public String getShopid() {
            return shopid;
        }

        public String getTitle() {
            return title;
        }

        public String getLocation() {
            return location;
        }

        public String getDescription() {
            return description;
        }

        public int getCount() {
            return count;
        }

        public List<String> getThumb() {
            return thumb;
        }
    }
}
