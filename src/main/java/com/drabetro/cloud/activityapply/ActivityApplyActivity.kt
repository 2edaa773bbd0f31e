/*
 * Shows the user's activity applications on three pages, one per audit status, with a tab strip
 * and a swipeable pager kept in step. initView builds the tab labels and the pages in the same
 * order, so index i in both names the same status. Tapping a tab moves the pager through
 * onTabSelect, and swiping a page moves the tab highlight through onPageSelected. The activity
 * owns the page list and hands it to the pager adapter.
 */
package com.drabetro.cloud.activityapply

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.views.TitleView
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.wondertek.cj_yun.R
import kotlinx.android.synthetic.main.activity_apply_activity.*

class ActivityApplyActivity : BaseActivity(), OnTabSelectListener, ViewPager.OnPageChangeListener {

    // Tab labels in pager order; a selection is passed across by bare position, so each index here
    // must match the same index in fragments.
    private val tabEntries = ArrayList<CustomTabEntity>()
    private val fragments = ArrayList<BaseFragment>()

    // The pages take their audit state in their constructor, which the fragment manager can't give back to the pages
    // it restores: it restores none, and the pager makes each page afresh from this activity's list.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
    }

    override fun getLayoutId(): Int {
        return com.linker.hbyt.R.layout.activity_apply_activity
    }

    override fun initView() {
        val titleView = findViewById<TitleView>(R.id.titleView)
        titleView.setTitle(com.linker.hbyt.R.string.activity_apply)

        // Label order pending, passed, rejected matches the page order built below.
        tabEntries.add(TabEntity(resources.getString(com.linker.hbyt.R.string.pending_audit)))
        tabEntries.add(TabEntity(resources.getString(com.linker.hbyt.R.string.audit_pass)))
        tabEntries.add(TabEntity(resources.getString(com.linker.hbyt.R.string.audit_no_pass)))

        // One page per audit status: pending (0), passed (1), rejected (-1)
        fragments.add(ActivityApplyFragment(0))
        fragments.add(ActivityApplyFragment(1))
        fragments.add(ActivityApplyFragment(-1))

        // Uses the same theme color as the adapter's active "use now" button.
        val themeColor = ActivityUtils.getThemeColor(this)
        indicatorView.setIndicatorColor(themeColor)
        indicatorView.setTextSelectColor(themeColor)
        indicatorView.setIconVisible(false)
        indicatorView.setTabData(tabEntries)
        indicatorView.setOnTabSelectListener(this)

        viewPager.addOnPageChangeListener(this)
        viewPager.adapter = FragmentListAdapter(supportFragmentManager, fragments)
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun afterViewInit() {

    }

    override fun onClick(v: View?) {

    }

    // Tapping tab 2 sets page 2; the pager then calls onPageSelected(2), which sets the tab to 2,
    // where it already is, so the two listeners don't loop.
    override fun onTabSelect(position: Int) {
        viewPager.currentItem = position
    }

    override fun onTabReselect(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    // Swipes go the other way: the new page index becomes the highlighted tab.
    override fun onPageSelected(position: Int) {
        indicatorView.currentTab = position
    }
}
