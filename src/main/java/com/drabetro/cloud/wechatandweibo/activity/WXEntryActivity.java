/*
 * Receives messages shown from WeChat through ShareSDK's handler activity. When the message
 * carries an app-extend object, its extInfo string is parsed as a URI and turned into a Bundle by
 * NavigationHelper, then navigation runs with that Bundle. Any other message is ignored.
 */
package com.drabetro.cloud.wechatandweibo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.share.NavigationHelper;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            String extInfo = ((WXAppExtendObject) msg.mediaObject).extInfo;
            Intent intent = new Intent();
            // The URI is wrapped in a temporary intent only so getBundleFromIntent can read it
            // from the intent data.
            intent.setData(Uri.parse(extInfo));
            Bundle bundle = NavigationHelper.getBundleFromIntent(intent);
            Intent it = new Intent();
            it.putExtras(bundle);
            NavigationHelper.navigate(this, it);
        }
    }
}
