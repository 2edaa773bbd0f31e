package com.drabetro.cloud.rongjun.code

/**
 * One attribute a veteran can be marked with in the select dialog, and whether it is chosen.
 */
class PersonAttr(var title: String?, var selected: Boolean = false)
