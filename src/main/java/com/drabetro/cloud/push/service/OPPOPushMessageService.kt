package com.drabetro.cloud.push.service

import android.content.Context
import android.text.TextUtils
import app.push.PushNotificationHelper
import app.push.vendor.OppoPushProvider
import com.drabetro.cloud.utils.LogUtils
import com.coloros.mcssdk.PushService
import com.coloros.mcssdk.h.a_2
import com.coloros.mcssdk.h.b_2
import com.coloros.mcssdk.h.d_2

class OPPOPushMessageService : PushService() {
    override fun a(context: Context?, appMessage: a_2?) {
        if (context != null && appMessage != null) {
            LogUtils.debug(OppoPushProvider.tag, "processMessage is called, appMessage:$appMessage")
            if (!TextUtils.isEmpty(appMessage.h())) {
                PushNotificationHelper.sendNotification(
                    baseContext,
                    appMessage.h()
                )
            }
        }
    }

    override fun b(context: Context?, sptDataMessage: d_2?) {
        if (context != null && sptDataMessage != null) {
            LogUtils.debug(
                OppoPushProvider.tag,
                "processMessage is called, sptDataMessage:$sptDataMessage"
            )
        }
    }

    override fun c(context: Context?, commandMessage: b_2?) {
        super.c(context, commandMessage)
        if (context != null && commandMessage != null) {
            LogUtils.debug(
                OppoPushProvider.tag,
                "processMessage is called, commandMessage:$commandMessage"
            )
        }
    }
}
