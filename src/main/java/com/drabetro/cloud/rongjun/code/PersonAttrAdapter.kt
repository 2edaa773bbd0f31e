/*
 * Binds a list of PersonAttr entries into checkbox rows of a recycler view, inflating one row
 * layout per item and passing the entry at each position to its PersonAttrViewHolder.
 */
package com.drabetro.cloud.rongjun.code

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.ViewHolder
import com.linker.hbyt.R

class PersonAttrAdapter(context: Context) : BaseRecyclerAdapter<PersonAttr>(context) {
    override fun onBindItemViewHolder(viewHolder: ViewHolder?, position: Int) {
        // Only PersonAttrViewHolder rows are bound; any other holder passed in is left unchanged.
        if (viewHolder is PersonAttrViewHolder) {
            viewHolder.bind(mList[position])
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return PersonAttrViewHolder(LayoutInflater.from(mContext).inflate(R.layout.rongjun_select_person_attr_item_view, parent, false))
    }
}
