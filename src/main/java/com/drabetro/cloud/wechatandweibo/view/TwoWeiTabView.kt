/*
 * Two-tab header with weibo on the left and wechat on the right. bindConfig decides whether it
 * shows and which side is preselected, taps are forwarded to a listener as 0 or 1, and the styling
 * changes only through setCurrentItem. curPos is the state shared by bindConfig and both select
 * methods.
 */
package com.drabetro.cloud.wechatandweibo.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.TwoWeiConfigEntity
import com.linker.hbyt.R

import kotlinx.android.synthetic.main.twowei_tab_view.*

class TwoWeiTabView : RelativeLayout, View.OnClickListener {

    // Gets 0 for a left tap and 1 for a right tap; while it is null, taps do nothing.
    private var tabChangeListener: ((Int) -> Unit)? = null

    // 0 is the left (weibo) tab and 1 the right (wechat) tab; the select methods return early when
    // it already matches their target.
    var curPos: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        // Inflating into this view attaches the layout's children, so the synthetic leftView and
        // rightView lookups below only work after this call.
        LayoutInflater.from(context).inflate(R.layout.twowei_tab_view, this)
        leftView.setOnClickListener(this)
        rightView.setOnClickListener(this)
        background =
            ShapeUtils.createRectangleGradientDrawable(resources.getDimension(com.zt.player.R.dimen.DIMEN_4DP), Color.WHITE)
    }

    fun bindConfig(config: TwoWeiConfigEntity?) {
        if (config == null || config.showwb + config.showwx == 0) {
            visibility = View.GONE
            return
        }

        // The tabs are only shown when both weibo and wechat are enabled; otherwise the enabled one is preselected
        if (config.showwb + config.showwx == 2) {
            visibility = View.VISIBLE
        } else {
            // Example: showwb 0 and showwx 1 give a sum of 1, so curPos becomes 1 and the header
            // stays hidden.
            curPos = if (config.showwx == 1) {
                1
            } else {
                0
            }
            visibility = View.GONE
        }
    }

    // Does not restyle the tabs itself; the highlight moves only when setCurrentItem runs.
    override fun onClick(view: View?) {
        if (view == leftView) {
            tabChangeListener?.invoke(0)
        } else if (view == rightView) {
            tabChangeListener?.invoke(1)
        }
    }

    private fun selectLeftTab() {
        if (curPos == 0) {
            return
        }
        curPos = 0
        leftIconView.setImageResource(R.drawable.weibo_selected_icon)
        leftTextView.setTextColor(ContextCompat.getColor(context, R.color.color_292934))

        rightIconView.setImageResource(R.drawable.wechat_unselect_icon)
        rightTextView.setTextColor(ContextCompat.getColor(context, R.color.color_c3c3c3))
    }

    private fun selectRightTab() {
        if (curPos == 1) {
            return
        }
        curPos = 1

        rightIconView.setImageResource(R.drawable.wechat_selected_icon)
        rightTextView.setTextColor(ContextCompat.getColor(context, R.color.color_292934))

        leftIconView.setImageResource(R.drawable.weibo_unselect_icon)
        leftTextView.setTextColor(ContextCompat.getColor(context, R.color.color_c3c3c3))
    }

    // Positions other than 0 or 1 are ignored.
    fun setCurrentItem(pos: Int) {
        when (pos) {
            0 -> {
                selectLeftTab()
            }
            1 -> {
                selectRightTab()
            }
        }
    }

    fun setOnTabChangeListener(listener: (Int) -> Unit) {
        this.tabChangeListener = listener
    }

}
