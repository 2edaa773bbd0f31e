// Stand-in for ShareSDK's WXMediaMessage (a vendor SDK no registry serves): a WeChat message and the object it carries.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
