/*
 * Inflates the politics header layout into itself and fills its grid from a CategoryAdapter. All
 * of this happens once, at construction. Nothing shown here feeds data into the adapter.
 */
package com.drabetro.cloud.politics.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.GridView
import android.widget.RelativeLayout
import app.home.ui.politics.adapter.CategoryAdapter
import com.drabetro.cloud.views.ScrollViewGridView
import com.linker.hbyt.R

class CategoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private lateinit var adapter: CategoryAdapter
    init {
        LayoutInflater.from(context).inflate(R.layout.ask_politics_head, this)
        // The grid id comes from a different R class, and the inflated layout must contain a view
        // with that id.
        val gridView: GridView =  findViewById<ScrollViewGridView>(com.wondertek.cj_yun.R.id.ask_category_grid)
        adapter = CategoryAdapter(context)
        gridView.setAdapter(adapter)
    }

    fun setOnItemClickListener(listener: () -> Any) {

    }


}
