/*
 * Shows a home-screen heading row with a title and an optional bottom divider. The constructor
 * inflates the layout once and colors the tag label, its background and the dot with the theme
 * color. bindItem then only swaps the title text and the divider visibility, so it can be called
 * again for each new item.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.NewItem
import com.wondertek.cj_yun.R

class HomeTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr){

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(com.linker.hbyt.R.layout.cjy_home_top_view, this)
        val themeColor = ActivityUtils.getThemeColor(context)
        findViewById<TextView>(R.id.tagView).background = ShapeUtils.createRectangleGradientDrawableWithBorder(0.toFloat(), themeColor, 0, resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP))
        findViewById<TextView>(R.id.tagView).setTextColor(themeColor)
        findViewById<View>(R.id.viewDot).backgroundTintList = ColorStateList.valueOf(themeColor)
        val paddingLR = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP)
        val paddingUD = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP)
        // Top padding is twice the bottom padding: if DIMEN_15DP is 30px and DIMEN_5DP is 10px,
        // the padding is 30 left and right, 20 on top and 10 at the bottom.
        findViewById<LinearLayout>(R.id.layout).setPadding(paddingLR, paddingUD * 2, paddingLR, paddingUD)
        setBackgroundColor(Color.WHITE)
    }
    
    fun bindItem(newItem: NewItem) {
        findViewById<TextView>(R.id.titleView).text = newItem.title
        findViewById<View>(R.id.bottomLineView).visibility = if (newItem.isBottomVisible) VISIBLE else GONE
    }
}
