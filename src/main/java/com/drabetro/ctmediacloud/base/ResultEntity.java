package com.drabetro.ctmediacloud.base;

import java.io.Serializable;

/**
 * The CMS's answer: state true, or false with the error.
 */
public class ResultEntity implements Serializable {

    private boolean state;
    private String error;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
