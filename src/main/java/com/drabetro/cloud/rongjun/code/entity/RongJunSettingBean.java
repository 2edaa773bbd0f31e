package com.drabetro.cloud.rongjun.code.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The RongJun service's settings: the areas a certification can be filed in (the cities of districtName, each with its
 * districts), and the merchant alliance's categories.
 */
public class RongJunSettingBean implements Serializable {

    private String districtName;
    private List<DistrictsBean> districts;

    public String getDistrictName() {
        return districtName;
    }

    public List<DistrictsBean> getDistricts() {
        return districts;
    }

    public static class DistrictsBean implements Serializable {
        private String name;
        private List<String> districts;

        public String getName() {
            return name;
        }

        public List<String> getDistricts() {
            return districts;
        }
    }

    public static class CategoryBean implements Serializable {
        private int id;
        private String name;
        private String ico;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIco() {
            return ico;
        }
    }
}
