/*
 * Lays out two-per-row image banners. Views are reused: a new holder is kept in the view's tag and
 * read back when the grid passes a recycled view. The icon type chosen through setIconType sets
 * the gap size, and the gap decides the image size and start margin. The image width is the screen
 * width minus three gaps, halved, and the height is a third of that width. Then the item's tinted
 * image is loaded.
 */
package com.drabetro.cloud.cjy.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.home.adapter.BaseListAdapter
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.DeviceUtils2
import com.drabetro.cloud.utils.glide.GlideImageLoader
import com.linker.hbyt.R

class OneLineTwoAdapter:BaseListAdapter<NewItem>() {
    /**
     * The empty default takes the 15dp branch below.
     */
    private var iconType = ""
    override fun getItemView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val context = parent?.context
        val holder: ViewHolder
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.cjy_view_one_line_two_item_layout, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        val imageViewLayoutParams: LinearLayout.LayoutParams = holder.getImageView().layoutParams as LinearLayout.LayoutParams ?: LinearLayout.LayoutParams(0, 0)
        val padding: Int
        val resources = context?.resources
        //图标类型为 "1" 时使用 10dp 间距并去掉背景，否则使用 15dp 间距，每行 2 列
        if (iconType == "1") {
            padding = resources?.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP)?:0
            view?.setBackgroundColor(Color.TRANSPARENT)
        } else {
            padding = resources?.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP)?:0
        }
        // Example: a 1080 px screen with a 30 px gap gives (1080 - 90) / 2 = 495 px wide and 495 /
        // 3 = 165 px high.
        val width = (DeviceUtils2.getScreenWidth(context) - padding * 3) / 2
        val height = width / 3
        imageViewLayoutParams.width = width
        imageViewLayoutParams.height = height
        // In two columns, even positions are on the left. When each column spans half the screen,
        // a full gap on the left and half a gap on the right gives equal gaps at the left edge,
        // middle and right edge. For W = 1080 and p = 30, the right image starts at 555 and ends
        // at 1050.
        if (position % 2 == 0) {
            imageViewLayoutParams.marginStart = padding
        } else {
            imageViewLayoutParams.marginStart = padding / 2
        }
        // Assigning the params back makes the image view pick up the new size and margin.
        holder.getImageView().layoutParams = imageViewLayoutParams
        val newItem = mList[position]
        GlideImageLoader.getInstance(mContext).displayWithColorAndOptions(newItem.icon,
                holder.getImageView(),
                newItem.iconcolor,
                ImageOptionsUtils.getGlideOptions(15))
        return view!!
    }


    /**
     * Takes effect only for cells drawn after this call; it does not refresh the grid itself.
     */
    fun setIconType(iconType: String) {
        this.iconType = iconType
    }

    class ViewHolder {
        private val imageView: ImageView
        private val rootView: LinearLayout

        constructor(view: View) {
            imageView = view.findViewById<ImageView>(R.id.imageView)
            rootView = view.findViewById<LinearLayout>(R.id.rootView)
        }

        fun getImageView(): ImageView {
            return imageView
        }
    }
}
