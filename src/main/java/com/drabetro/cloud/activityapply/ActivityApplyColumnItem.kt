package com.drabetro.cloud.activityapply

/** A column of the application form the member filled in (the list shows none of them). */
class ActivityApplyColumnItem
