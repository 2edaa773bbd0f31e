package com.drabetro.cloud.activityapply

import com.flyco.tablayout.listener.CustomTabEntity

/** A tab of the audit-state tab row: its title only (the row shows no icons). */
class TabEntity(private val title: String) : CustomTabEntity {

    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = 0

    override fun getTabUnselectedIcon(): Int = 0
}
