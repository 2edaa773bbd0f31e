/*
 * Holds one activity application: its form id, the audit and exchange flags the list adapter
 * reads, reason, columns and exchange info.
 */
package com.drabetro.cloud.activityapply

import com.drabetro.cloud.entities.NewItem

class ActivityApplyItem: NewItem() {
    var forms_id: String? = null

    var isaudit: Int = 0

    var code_status: Int = 0

    var isexchange: Int = 0

    var is_code_expire: Boolean = false

    var code_expire: String? = null

    var reason: String? = null

    var columns: List<ActivityApplyColumnItem>? = null

    var exchange_info: ActivityExchangeInfo? = null

    override fun getContentid(): String? {
        // A null forms_id gives an empty string, never null.
        return forms_id ?: ""
    }

    // The content id always mirrors forms_id; the passed value is ignored
    override fun setContentid(contentid: String?) {
        this.contentid = forms_id
    }
}
