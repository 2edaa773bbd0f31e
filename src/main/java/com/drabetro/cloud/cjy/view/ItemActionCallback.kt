/*
 * Callback contract: one call carries an action string, another signals completion.
 */
package com.drabetro.cloud.cjy.view

public interface ItemActionCallback {
    fun onItemAction(dataAction:String)
    fun onActionComplete()
}
