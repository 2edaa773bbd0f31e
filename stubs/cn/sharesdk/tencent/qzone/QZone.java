// Stand-in for ShareSDK's QZone platform (a vendor SDK no registry serves): its name.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
