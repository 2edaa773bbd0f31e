// PLACEHOLDER for merge (issue 7): real one comes from issue 14
package com.cmstopcloud.librarys.utils;

public class LocationUtils {

    public static LocationUtils getInstance() {
        return new LocationUtils();
    }

    public String getAreas() {
        return null;
    }
}
