/*
 * Gives TabFragmentAdapter a fixed list of pages: the count is the list size, and each position
 * returns the fragment at that index.
 */
package com.drabetro.cloud.activityapply

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.home.adapter.TabFragmentAdapter
import com.drabetro.cloud.base.BaseFragment

class FragmentListAdapter(fm: FragmentManager, private val fragments: List<BaseFragment>) : TabFragmentAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
