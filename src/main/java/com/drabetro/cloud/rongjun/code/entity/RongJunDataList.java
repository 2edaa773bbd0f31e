/*
 * Holds one page of shop records as a single list; each record's fields have getters only, so
 * nothing here changes them once they are filled.
 */
package com.drabetro.cloud.rongjun.code.entity;

import java.util.List;

/**
 * A page of the merchant alliance's shops.
 */
public class RongJunDataList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String shopid;
        private String title;
        private String ico;
        /**
         * Picture addresses as a list; it may be null or shorter than a layout wants, and nothing
         * here checks its size.
         */
        private List<String> thumb;
        /** 1: one big picture, else three. */
        private int model;
        private String description;
        /** How far the shop is from the place asked about (nearby shops only). */
        private String distance;
        private String district;
        private String categoryname;
        private int count;

        public String getShopid() {
            return shopid;
        }

        public String getTitle() {
            return title;
        }

        public String getIco() {
            return ico;
        }

        public List<String> getThumb() {
            return thumb;
        }

        public int getModel() {
            return model;
        }

        public String getDescription() {
            return description;
        }

        public String getDistance() {
            return distance;
        }

        public String getDistrict() {
            return district;
        }

        public String getCategoryname() {
            return categoryname;
        }

        public int getCount() {
            return count;
        }
    }
}
