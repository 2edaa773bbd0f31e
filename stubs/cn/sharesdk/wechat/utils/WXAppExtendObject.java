// Stand-in for ShareSDK's WXAppExtendObject (a vendor SDK no registry serves): an app message with its ext info.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
