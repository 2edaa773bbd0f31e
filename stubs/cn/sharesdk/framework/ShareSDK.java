// Stand-in for ShareSDK (a vendor SDK no registry serves): the share targets the app names (QQ, QZone, Sina Weibo,
// WeChat friends and moments), each a Platform whose share reports complete.
package cn.sharesdk.framework;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new LinkedHashMap<>();

    static {
        for (String name : new String[]{"QQ", "QZone", "SinaWeibo", "Wechat", "WechatMoments"}) {
            platforms.put(name, new Platform(name));
        }
    }

    public static Platform getPlatform(String name) {
        return platforms.get(name);
    }

    public static Platform[] getPlatformList() {
        return platforms.values().toArray(new Platform[0]);
    }

    public static void logDemoEvent(int event, Platform platform) {
    }
}
