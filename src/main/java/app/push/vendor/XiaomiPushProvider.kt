package app.push.vendor

/** Xiaomi's push (MiPush), for MIUI devices. */
object XiaomiPushProvider {
    const val tag = "XiaomiPush"
}
