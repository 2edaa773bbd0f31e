// Stand-in for ShareSDK's WechatMoments platform (a vendor SDK no registry serves): its name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
