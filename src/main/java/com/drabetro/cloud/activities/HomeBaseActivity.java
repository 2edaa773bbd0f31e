package com.drabetro.cloud.activities;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the home screens, the app's tab host: each tab of the bar shows its fragment in the container, and the
 * fragments hear when their tab is left (onTabPauseFragment) or shown again (onTabResumeFragment). A page opened from
 * the web bridge that is a home screen stays open.
 */
public abstract class HomeBaseActivity extends BaseFragmentActivity {

    protected final List<BaseFragment> tabFragments = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    protected int currentTab = -1;

    /** Adds a tab to the bar; the first one added is shown. */
    protected TextView addTab(String title, BaseFragment fragment) {
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        int index = tabFragments.size();
        tab.setOnClickListener(v -> selectTab(index));
        ((LinearLayout) findView(R.id.home_tab_bar)).addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tabFragments.add(fragment);
        tabViews.add(tab);
        getSupportFragmentManager().beginTransaction().add(R.id.home_container, fragment).hide(fragment).commitNow();
        if (currentTab < 0) {
            selectTab(0);
        }
        return tab;
    }

    protected void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            tabFragments.get(currentTab).onTabPauseFragment();
            transaction.hide(tabFragments.get(currentTab));
        }
        transaction.show(tabFragments.get(index)).commitNow();
        currentTab = index;
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(i == index ? ActivityUtils.getThemeColor(this) : ContextCompat.getColor(this, R.color.color_333333));
        }
        if (tabFragments.get(index).isResumed()) {
            tabFragments.get(index).onTabResumeFragment();
        }
    }

    /** Takes every tab off the bar, with its fragment. */
    protected void clearTabs() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (BaseFragment fragment : tabFragments) {
            transaction.remove(fragment);
        }
        transaction.commitNow();
        tabFragments.clear();
        tabViews.clear();
        ((LinearLayout) findView(R.id.home_tab_bar)).removeAllViews();
        currentTab = -1;
    }
}
