/*
 * Receives Huawei push callbacks and passes each non-null message data payload to
 * PushNotificationHelper.sendNotification. Each non-null new token goes to
 * HuaweiPushProvider.sendToken. Sent and send-error callbacks are only logged, and all logging
 * uses HuaweiPushProvider.tag.
 */
package com.drabetro.cloud.push.service

import app.push.PushNotificationHelper
import app.push.vendor.HuaweiPushProvider
import com.drabetro.cloud.utils.LogUtils
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

class HUAWEIMessageService : HmsMessageService() {
    override fun onMessageReceived(message: RemoteMessage?) {
        LogUtils.debug(
            HuaweiPushProvider.tag,
            "onMessageReceived is called : $message"
        )
        // Both the message and its data may be null per the signature; either being null skips the
        // notification after the call has been logged.
        if (message != null) {
            val data = message.data
            if (data != null) {
                PushNotificationHelper.sendNotification(
                    baseContext,
                    data
                )
            }
        }
    }

    override fun onMessageSent(msgId: String?) {
        LogUtils.debug(HuaweiPushProvider.tag, "onMessageSent is called, msgId:$msgId")
    }

    override fun onSendError(msgId: String?, e: Exception?) {
        LogUtils.debug(
            HuaweiPushProvider.tag,
            "onSendError is called, msgId:$msgId, exception:$e"
        )
    }

    override fun onNewToken(token: String?) {
        LogUtils.debug(HuaweiPushProvider.tag, "onNewToken is called, token:$token")
        // A null token is still logged above but is not forwarded.
        if (token != null) {
            HuaweiPushProvider.sendToken(baseContext, token)
        }
    }
}
