package com.drabetro.ctmediacloud.base;

/**
 * The CMS's answer to a request made for modules: data holds each module's payload as JSON text, under its name.
 */
public class BaseResultEntity extends ResultEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String common;

        public String getCommon() {
            return common;
        }

        public void setCommon(String common) {
            this.common = common;
        }
    }
}
