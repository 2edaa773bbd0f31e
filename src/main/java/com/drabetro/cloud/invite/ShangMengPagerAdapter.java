/*
 * Supplies a view pager with fragments from a list the caller owns, one page per element in list
 * order; the adapter keeps that same list object.
 */
package com.drabetro.cloud.invite;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drabetro.cloud.base.BaseFragment;

import java.util.List;

/**
 * The merchant alliance's pages: one per fragment, in order.
 */
public class ShangMengPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments;

    public ShangMengPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        // Only the page on screen reaches the resumed state; neighbouring pages that are kept stop
        // at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
