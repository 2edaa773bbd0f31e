/*
 * Draws the page indicator dots for a slide carousel as small circles. initAttributes reads the
 * dot size, spacing and the two colors from XML, with fallbacks. The selector callbacks then
 * restyle each dot: the current page gets a selected-color circle, and every other dot gets a
 * fresh unselected-color circle of itemSize. createIndicatorView supplies each dot as a
 * non-rectangular RoundImageView.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.views.CardSlideNewsPointsView
import com.drabetro.cloud.views.RoundImageView
import com.zt.player.R

class ListSlideNewsPointsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CardSlideNewsPointsView(context, attrs, defStyleAttr) {
    
    override fun createIndicatorView(): View? {
        val size = resources.getDimensionPixelSize(R.dimen.DIMEN_5DP)
        val view = RoundImageView(context)
        view.setRectangle(false)
        view.layoutParams = RelativeLayout.LayoutParams(size, size)
        return view
    }

    override fun initAttributes(attrs: AttributeSet?) {
        super.initAttributes(attrs)
        // Attributes missing from XML fall back to 5dp for size and spacing, the theme color for
        // the selected dot and white for the rest.
        val typedArray = context.obtainStyledAttributes(attrs, com.wondertek.cj_yun.R.styleable.CardSlideNewsPointsView)
        //大小
        itemSize = typedArray.getDimensionPixelSize(
            com.wondertek.cj_yun.R.styleable.CardSlideNewsPointsView_pointSize, resources.getDimensionPixelSize(R.dimen.DIMEN_5DP)
        )
        //间距
        itemMargin = typedArray.getDimensionPixelSize(
            com.wondertek.cj_yun.R.styleable.CardSlideNewsPointsView_pointMargin, resources.getDimensionPixelSize(R.dimen.DIMEN_5DP)
        )
        //选中颜色
        selectedColor = typedArray.getColor(com.wondertek.cj_yun.R.styleable.CardSlideNewsPointsView_pointSelectedColor, ActivityUtils.getThemeColor(context))
        //未选中颜色
        unselectedColor = typedArray.getColor(com.wondertek.cj_yun.R.styleable.CardSlideNewsPointsView_pointUnselectedColor, Color.WHITE)
        // Recycled only after all four reads; the TypedArray must not be used past this point.
        typedArray.recycle()
    }
    
    override fun setSelectorView(view: View?) {
        super.setSelectorView(view)
        if (view == null) {
            return
        }
        view.background = ShapeUtils.createCircleGradientDrawable(selectedSize, selectedSize, intArrayOf(selectedColor, selectedColor), GradientDrawable.Orientation.LEFT_RIGHT)
        val params = view.layoutParams as LinearLayout.LayoutParams
        params.height = itemSize
        params.width = itemSize
        // Only a right margin is set, so each dot takes itemSize plus itemMargin: three 5dp dots
        // with 5dp spacing span 30dp, including the trailing gap.
        params.setMargins(0, 0, itemMargin, 0)
        view.layoutParams = params
    }

    override fun setUnSelectorView(view: View?) {
        super.setUnSelectorView(view)
        if (view == null) {
            return
        }
        view.background = ShapeUtils.createCircleGradientDrawable(itemSize, itemSize, intArrayOf(unselectedColor, unselectedColor), GradientDrawable.Orientation.LEFT_RIGHT)

        // New params replace whatever the view had, so an unselected dot is always exactly
        // itemSize square.
        val params = LinearLayout.LayoutParams(itemSize, itemSize)
        params.setMargins(0, 0, itemMargin, 0)
        view.layoutParams = params
    }
}
