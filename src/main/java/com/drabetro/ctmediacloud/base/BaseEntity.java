package com.drabetro.ctmediacloud.base;

/**
 * The CMS's answer with its payload: data is the JSON text of the answer's "data".
 */
public class BaseEntity extends ResultEntity {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
