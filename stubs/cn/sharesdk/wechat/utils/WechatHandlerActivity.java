// Stand-in for ShareSDK's WechatHandlerActivity (a vendor SDK no registry serves): the screen WeChat opens when a user
// taps the app's card there. It hands the card's message (an app message whose ext info is the intent's "extInfo") to
// onShowMessageFromWXReq and closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String extInfo = getIntent().getStringExtra("extInfo");
        if (extInfo != null) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = extInfo;
            onShowMessageFromWXReq(new WXMediaMessage(object));
        }
        finish();
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
