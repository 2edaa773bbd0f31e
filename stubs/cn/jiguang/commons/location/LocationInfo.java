// Stand-in for JCore's (the JPush SDK core's) location record: a fix, when it was taken (time) and fetched (fetchTime).
package cn.jiguang.commons.location;

public final class LocationInfo {

    public double latitude;
    public double longitude;
    public double accuracy;
    public double altitude;
    public double bearing;
    public double speed;
    public long time;
    public long fetchTime;
    public String provider;
    public boolean mock;

    @Override
    public String toString() {
        return "lat=" + latitude + ",lng=" + longitude + ",provider=" + provider;
    }
}
