// Stand-in for ShareSDK's SinaWeibo platform (a vendor SDK no registry serves): its name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
