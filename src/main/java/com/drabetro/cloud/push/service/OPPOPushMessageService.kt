/*
 * Handles OPPO push callbacks through three processMessage overloads, chosen by message type. Only
 * an AppMessage with non-empty content becomes a notification through PushNotificationHelper,
 * while SptDataMessage and CommandMessage are only logged. Each overload skips its work when the
 * context or the message is null.
 */
package com.drabetro.cloud.push.service

import android.content.Context
import android.text.TextUtils
import app.push.PushNotificationHelper
import app.push.vendor.OppoPushProvider
import com.drabetro.cloud.utils.LogUtils
import com.coloros.mcssdk.PushService
import com.coloros.mcssdk.mode.AppMessage
import com.coloros.mcssdk.mode.CommandMessage
import com.coloros.mcssdk.mode.SptDataMessage

class OPPOPushMessageService : PushService() {
    override fun processMessage(context: Context?, appMessage: AppMessage?) {
        if (context != null && appMessage != null) {
            LogUtils.debug(OppoPushProvider.tag, "processMessage is called, appMessage:$appMessage")
            // TextUtils.isEmpty counts both null and zero-length content as empty, so neither
            // produces a notification.
            if (!TextUtils.isEmpty(appMessage.content)) {
                PushNotificationHelper.sendNotification(
                    baseContext,
                    appMessage.content
                )
            }
        }
    }

    override fun processMessage(context: Context?, sptDataMessage: SptDataMessage?) {
        if (context != null && sptDataMessage != null) {
            LogUtils.debug(
                OppoPushProvider.tag,
                "processMessage is called, sptDataMessage:$sptDataMessage"
            )
        }
    }

    override fun processMessage(context: Context?, commandMessage: CommandMessage?) {
        // Only this overload calls the superclass, and it does so before the null checks, so the
        // SDK's command handling runs even when nothing is logged.
        super.processMessage(context, commandMessage)
        if (context != null && commandMessage != null) {
            LogUtils.debug(
                OppoPushProvider.tag,
                "processMessage is called, commandMessage:$commandMessage"
            )
        }
    }
}
