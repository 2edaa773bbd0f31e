package com.drabetro.cloud.rongjun.code.entity;

/**
 * Shops found by name: data.findshop.list, each its id and name.
 */
public class RongJunFindShopBean {

    public static class DataBean {

        public static class FindshopBean {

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
