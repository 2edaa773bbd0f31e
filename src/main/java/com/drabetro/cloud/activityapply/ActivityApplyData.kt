package com.drabetro.cloud.activityapply

/** A page of the member's activity applications in one audit state. */
class ActivityApplyData {
    var data: List<ActivityApplyItem>? = null
}
