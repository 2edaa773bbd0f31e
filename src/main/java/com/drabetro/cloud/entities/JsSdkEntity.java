package com.drabetro.cloud.entities;

/**
 * A native answer to a page's JS call: the method called and its data, handed to the page's mediaCloudCallback.
 */
public class JsSdkEntity {

    private String method;
    private Object data;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
