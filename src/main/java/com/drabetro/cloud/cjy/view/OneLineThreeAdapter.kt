/*
 * Builds one cell per item for a three-across grid, forcing every cell to a third of the screen
 * width and a fixed 120dp height. It then loads the item's icon, tinted with the item's colour,
 * and writes the item's name below it. Each call inflates a new view and a new holder; the holder
 * is never stored on the view.
 */
package com.drabetro.cloud.cjy.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.home.adapter.BaseListAdapter
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.DeviceUtils2
import com.drabetro.cloud.utils.glide.GlideImageLoader
import com.linker.hbyt.R

class OneLineThreeAdapter: BaseListAdapter<NewItem>() {
    override fun getItemView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(parent?.getContext()).inflate(R.layout.cjy_view_one_line_three_item_layout, parent, false)
        val holder = OneLineThreeViewHolder(view)
        // Integer division, so a 1080 px screen gives 360 px per cell and a 1081 px screen also
        // gives 360.
        val measuredWidth = DeviceUtils2.getScreenWidth(parent?.context) / 3
        // With no parent there is no context, and the height falls back to 0.
        val measuredHeight = parent?.context?.resources?.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_120DP)?:0
        var params = view.layoutParams
        // Inflating with a parent gives the view layout params from the parent; they are missing
        // only when parent is null, so new params are created here.
        if (params == null) {
            params = ViewGroup.LayoutParams(measuredWidth, measuredHeight)
        }
        params.width = measuredWidth
        params.height = measuredHeight
        view.setLayoutParams(params)

        // mList comes from the base adapter, and position must be a valid index into it.
        val newItem:NewItem = mList[position]
        GlideImageLoader.getInstance(mContext).displayWithColor(newItem.icon, holder.getImageView(), newItem.iconcolor)
        holder.getTextView().setText(newItem.name)
        return view
    }

    /**
     * Wraps the image and text lookups so they run once per inflated view.
     */
    class OneLineThreeViewHolder {
        private val imageView: ImageView
        private val textView: TextView

        constructor(view: View) {
            imageView = view.findViewById<ImageView>(R.id.imageView)
            textView = view.findViewById<TextView>(R.id.textView)
        }

        fun getImageView(): ImageView {
            return imageView
        }

        fun getTextView(): TextView {
            return textView
        }
    }
}
