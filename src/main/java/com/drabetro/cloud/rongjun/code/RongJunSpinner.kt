/*
 * A CmsSpinner variant that only supplies this feature's layout and a fixed text color resource
 * id. The overloaded constructor lets it be created from code or inflated from XML.
 */
package com.drabetro.cloud.rongjun.code

import android.content.Context
import android.util.AttributeSet

import com.drabetro.cloud.views.CmsSpinner
import com.linker.hbyt.R

class RongJunSpinner: CmsSpinner {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun getLayoutId(): Int {
        return R.layout.rongjun_code_spinner
    }

    override fun getTextColor(): Int {
        return R.color.color_333333
    }
}
