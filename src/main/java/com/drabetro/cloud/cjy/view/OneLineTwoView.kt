/*
 * A vertical block that stacks a module header above a grid that does not scroll itself.
 * Construction builds both children and wires item clicks to this view. bindItems then hides the
 * block when there are no items, or creates an adapter and fills the grid. A click opens a link
 * screen for "url" items and the news detail screen otherwise. Subclasses change the column count
 * and adapter by overriding getNumColumns and getAdapter. Because these are called from this
 * class's init, overrides run before the subclass's own properties are set.
 */
package com.drabetro.cloud.cjy.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.views.ModuleHeaderView
import com.drabetro.cloud.views.ScrollViewGridView
import app.home.adapter.BaseListAdapter

open class OneLineTwoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AdapterView.OnItemClickListener {

    /**
     * Assigned only in bindItems, so onItemClick relies on a prior successful bind.
     */
    private lateinit var adapter: BaseListAdapter<NewItem>
    private lateinit var headerView: ModuleHeaderView
    open lateinit var gridView: GridView
    /**
     * Read once, when initViews builds the grid during construction.
     */
    open fun getNumColumns():Int{
        return 2
    }
    init {
        initViews()
        orientation = VERTICAL
    }

    fun bindItems(newItem: NewItem) {
        val items: List<NewItem?>? = newItem.items
        // A null or empty list hides the whole block and leaves the grid's previous adapter in
        // place.
        if (items == null || items.isEmpty()) {
            this.visibility = GONE
            return
        }
        visibility = VISIBLE
        // A new adapter is created on every bind.
        adapter = getAdapter()
        // Only OneLineTwoAdapter receives the icon type; adapters from subclasses ignore it.
        if (!TextUtils.isEmpty(newItem.icon_type)) {
            if (adapter is OneLineTwoAdapter) {
                (adapter as OneLineTwoAdapter).setIconType(newItem.icon_type)
            }
        }
        gridView.setAdapter(adapter)
        adapter.setData(context, items)
    }

    /**
     * Each call adds another header and grid, so it should run only from init.
     */
    fun initViews() {
        headerView = ModuleHeaderView(context)
        addView(headerView)
        gridView = ScrollViewGridView(context)
        gridView.numColumns = getNumColumns()
        gridView.onItemClickListener = this
        addView(gridView)
    }

    open fun getAdapter():BaseListAdapter<NewItem>{
      return   OneLineTwoAdapter()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = adapter.getItem(position)
        // A null or unknown style falls through to the news detail screen.
        when (item.direct_style) {
            "url" -> {
                val intent = Intent(context, LinkActivity::class.java)
                intent.putExtra("url", item.direct_style_data.url_data)
                intent.putExtra("title", item.name)
                context.startActivity(intent)
            }
            else -> ActivityUtils.startNewsDetailActivity(context, item)
        }
    }

    /**
     * Separate from bindItems, so callers must invoke it to show or hide the header. Showing it
     * binds the item and removes any click listener.
     */
    open fun setIsHeaderShow(newItem: NewItem) {
        if (newItem.isIs_head_show) {
            headerView.visibility = VISIBLE
            headerView.bindData(newItem)
            headerView.setOnClickListener(null)
        } else {
            headerView.visibility = GONE
        }
    }

}
