/*
 * Carries the signup id and exchange code, which the adapter serializes to JSON as QR content.
 */
package com.drabetro.cloud.activityapply

import java.io.Serializable

class ActivityExchangeInfo: Serializable {
    var signup_id: String? = null

    var exchange_code: String? = null
}
