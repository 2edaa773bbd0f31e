package com.drabetro.cloud.entities;

/**
 * The upload-status answer: the task id and its state.
 */
public class JsSdkUploadQueryEntity {

    private String id;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
