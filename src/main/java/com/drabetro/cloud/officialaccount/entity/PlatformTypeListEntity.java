package com.drabetro.cloud.officialaccount.entity;

/** The kinds of accounts the platform sorts them by. */
public class PlatformTypeListEntity {

    /** A kind of account: an area (its area_id) and its name. */
    public static class PlatformTypeEntity {

        private String area_id;
        private String name;

        public String getArea_id() {
            return area_id;
        }

        public String getName() {
            return name;
        }
    }
}
