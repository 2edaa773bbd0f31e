// Stand-in for the Tencent location SDK's TencentLocation (not served by any registry): a located position with the
// place it was resolved to. The app's LocationUtils gives one from the platform's location service.
package com.tencent.map.geolocation;

public interface TencentLocation {

    double getLatitude();

    double getLongitude();

    /** The name of the place, or "" when it is not known. */
    String getName();

    String getProvince();

    String getCity();

    /** The district, or "Unknown" when it is not known. */
    String getDistrict();
}
