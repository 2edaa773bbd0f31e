package app.push.vendor

import android.content.Context

/** Huawei's push (HMS), for EMUI devices. */
object HuaweiPushProvider {
    const val tag = "HuaweiPush"

    /** HMS gave the device a new token: pushes reach the device by it from now on. */
    fun sendToken(context: Context, token: String) {
        PushManager.saveToken(context, token)
    }
}
