/*
 * Supplies the cells of the code home grid: each cell shows an item's title and either a picture
 * loaded from its thumb address or a bundled drawable. getItemView inflates a cell only when no
 * recycled view is passed in. It keeps a ViewHolder in the view's tag and rebinds that holder to
 * the item at the given position.
 */
package com.drabetro.cloud.rongjun.code

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.home.adapter.BaseListAdapter
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.ImageLoaderUtils
import com.linker.hbyt.R

class CodeAdapter : BaseListAdapter<NewItem>() {
    override fun getItemView(position: Int, view: View?, viewGroup: ViewGroup?): View {
        var view = view
        val viewHolder: ViewHolder
        // A recycled view already carries its ViewHolder in its tag, so each cell looks up its
        // child views only once, when it is first inflated.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.rongjun_code_home_item_view, null)
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        } else
            viewHolder = view.tag as ViewHolder
        viewHolder.bind(mList[position])
        return view
    }

    class ViewHolder(view: View) {
        private val imageView: ImageView
        private val titleView: TextView

        fun bind(newItem: NewItem) {
            titleView.text = newItem.title
            // Clearing first stops a recycled cell from keeping the previous item's picture when
            // the new item has none.
            imageView.setImageDrawable(null)
            if (!TextUtils.isEmpty(newItem.thumb)) ImageLoaderUtils.displayImage(newItem.thumb, imageView, ImageOptionsUtils.getListOptions(R.drawable.default_square_thumb))
            // Cells built in code carry a positive drawableId and no thumb, so they get their
            // bundled picture directly.
            if (newItem.drawableId > 0) imageView.setImageResource(newItem.drawableId)
        }

        init {
            imageView = view.findViewById(R.id.imageView)
            titleView = view.findViewById(R.id.textView)
        }
    }

}
