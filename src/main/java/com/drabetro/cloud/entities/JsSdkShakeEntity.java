package com.drabetro.cloud.entities;

/**
 * The shake answer: start or stop.
 */
public class JsSdkShakeEntity {

    /**
     * Kept as received; null until a value is set.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
