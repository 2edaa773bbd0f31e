/*
 * Shows one PersonAttr as a checkbox and writes the user's ticks back into that entry's selected
 * flag.
 */
package com.drabetro.cloud.rongjun.code

import android.view.View
import android.widget.CheckBox

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.ViewHolder
import com.linker.hbyt.R

class PersonAttrViewHolder(itemView: View) : ViewHolder(itemView) {
    private val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)

    fun bind(attr: PersonAttr) {
        // Dropping the old listener first keeps the isChecked reset on a recycled row from writing
        // into the previous entry.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = attr.selected
        checkBox.text = attr.title
        checkBox.setOnCheckedChangeListener { _, isChecked -> attr.selected = isChecked }
    }

}
