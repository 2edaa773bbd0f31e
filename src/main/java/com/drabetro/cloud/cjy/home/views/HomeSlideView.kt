/*
 * Configures the parent slide-news carousel for the home screen: it supplies a SlideNewsAdapter,
 * sizes each added slide to the full screen width, and names the layout to inflate. The
 * showAccount flag is copied into the adapter only when getSlideAdapter builds it, so it must be
 * set before that call to take effect.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import app.home.adapter.ItemAdapter

import common.ui.list.news.slide.SlideNewsAdapter

import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.views.FiveSlideNewsView
import com.drabetro.ctmediacloud.util.DeviceUtils
import com.linker.hbyt.R

class HomeSlideView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FiveSlideNewsView(context, attrs, defStyleAttr){
    
    var showAccount = false

    override fun getSlideAdapter(): ItemAdapter<NewItem> {
        val slideNewsAdapter = SlideNewsAdapter()
        slideNewsAdapter.setShowAccount(showAccount)
        return slideNewsAdapter
    }

    override fun addSlideView(child: View?) {
        if (child == null) {
            return
        }
        // Width is the device screen width in pixels and height wraps the slide's content; a null
        // child is ignored above.
        val params = RelativeLayout.LayoutParams(DeviceUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT)
        child.layoutParams = params
        addView(child)
    }

    override fun getLayoutId(): Int {
        return R.layout.cjy_home_slide_view
    }

}
