package com.drabetro.cloud.entities;

import java.util.List;

/**
 * The cities the CMS knows, grouped by province (list).
 */
public class CityEntity {

    private List<CityGroup> list;

    public List<CityGroup> getList() {
        return list;
    }

    public void setList(List<CityGroup> list) {
        this.list = list;
    }

    /** A province: its name and its cities. */
    public static class CityGroup {

        private String name;
        private List<CityModel> citys;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CityModel> getCitys() {
            return citys;
        }

        public void setCitys(List<CityModel> citys) {
            this.citys = citys;
        }
    }
}
