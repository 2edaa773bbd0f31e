package app.push.vendor

/** OPPO's push, for ColorOS devices. */
object OppoPushProvider {
    const val tag = "OppoPush"
}
