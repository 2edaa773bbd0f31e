package app.push.vendor

import android.os.Build

class PushManager {
    companion object {
        /** Xiaomi's ROM: its push goes through MiPush. */
        fun isMiui(): Boolean = "Xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)
    }
}
