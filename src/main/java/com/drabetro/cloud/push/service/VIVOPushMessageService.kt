/*
 * Turns a clicked vivo notification with non-empty content into a notification through
 * PushNotificationHelper, using the context passed to the callback; the registration id callback
 * does nothing with the id.
 */
package com.drabetro.cloud.push.service

import android.content.Context
import android.text.TextUtils
import app.push.PushNotificationHelper
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

class VIVOPushMessageService : OpenClientPushMessageReceiver() {
    override fun onNotificationMessageClicked(context: Context, message: UPSNotificationMessage) {
        if (!TextUtils.isEmpty(message.content)) PushNotificationHelper.sendNotification(
            context,
            message.content
        )
    }

    override fun onReceiveRegId(context: Context, regId: String) {
    }
}
