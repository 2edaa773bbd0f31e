/*
 * Holds no logic: the nested static classes only mirror the answer's levels, so a caller walks
 * getData(), getFindshop() and getList() and must check each step for null, since no field has an
 * initial value.
 */
package com.drabetro.cloud.rongjun.code.entity;

import java.util.List;

/**
 * Shops found by name: data.findshop.list, each its id and name.
 */
public class RongJunFindShopBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private FindshopBean findshop;

        public FindshopBean getFindshop() {
            return findshop;
        }

        public static class FindshopBean {

            /**
             * getList returns this same list rather than a copy, so changes a caller makes to it
             * show here.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String id;
                private String title;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
