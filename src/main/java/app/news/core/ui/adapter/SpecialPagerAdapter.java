/*
 * Builds a special topic's tab pages. setData replaces the page list with one
 * SpecialNewsListFragment per tag, each given its tag's id as the "tagid" argument, and then tells
 * the pager to refresh. getItem, getCount and getFragment all read that same list, so the pager
 * shows only the pages from the last setData call.
 */
package app.news.core.ui.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.home.adapter.TabFragmentAdapter;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.fragments.SpecialNewsListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A special topic's pages: one news list per category (tag).
 */
public class SpecialPagerAdapter extends TabFragmentAdapter {

    private final List<BaseFragment> fragments = new ArrayList<>();

    public SpecialPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(Context context, List<SpecialItemListEntity.TagListEntity> tags, NewItem item) {
        // The list is cleared first, so a second call replaces the pages instead of adding to
        // them; null tags leave no pages.
        fragments.clear();
        if (tags != null) {
            for (SpecialItemListEntity.TagListEntity tag : tags) {
                SpecialNewsListFragment fragment = new SpecialNewsListFragment();
                Bundle args = new Bundle();
                args.putString("tagid", tag.getTagid());
                fragment.setArguments(args);
                fragments.add(fragment);
            }
        }
        notifyDataSetChanged();
    }

    public BaseFragment getFragment(int index) {
        return fragments.get(index);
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
