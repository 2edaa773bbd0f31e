package com.drabetro.cloud.broken.entities;

import java.io.Serializable;

/**
 * The report module's settings for its list: whether each report shows its status.
 */
public class NewsBrokeSettingItem implements Serializable {

    private boolean show_status;

    public boolean isShow_status() {
        return show_status;
    }

    public void setShow_status(boolean show_status) {
        this.show_status = show_status;
    }
}
