package com.drabetro.cloud.officialaccount.entity;

import java.util.List;

/** The kinds of accounts the platform sorts them by. */
public class PlatformTypeListEntity {

    private List<PlatformTypeEntity> list;

    public List<PlatformTypeEntity> getList() {
        return list;
    }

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
