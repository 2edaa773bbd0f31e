// Stand-in for ShareSDK's QQ platform (a vendor SDK no registry serves): its name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
