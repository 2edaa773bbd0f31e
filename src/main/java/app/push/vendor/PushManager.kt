package app.push.vendor

import android.content.Context
import android.os.Build
import com.zt.player.XmlUtils

class PushManager {
    companion object {
        private const val KEY_PUSH_TOKEN = "push_token"

        /** Xiaomi's ROM: its push goes through MiPush. */
        fun isMiui(): Boolean = "Xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)

        /** Keeps the device's token with its vendor's push, which the pushes are addressed to (null drops it). */
        fun saveToken(context: Context, token: String?) {
            XmlUtils.getInstance(context).saveKey(KEY_PUSH_TOKEN, token)
        }

        /** The member signed out: the device's token is dropped, so the member's pushes no longer reach it. */
        fun onLogout(context: Context) {
            saveToken(context, null)
        }
    }
}
