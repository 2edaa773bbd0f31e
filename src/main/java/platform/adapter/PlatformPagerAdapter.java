/*
 * Serves a fixed list of fragments as pager pages and titles each by the category at the same
 * index, so the two lists must line up by position. Categories are set separately, and the pager
 * only redraws when refresh is called.
 */
package platform.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.home.adapter.TabFragmentAdapter;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.officialaccount.entity.PlatformCategoryEntity;

import java.util.List;

/** An account home's category pages, titled by their categories' names. */
public class PlatformPagerAdapter extends TabFragmentAdapter {

    private final List<BaseFragment> fragments;
    /**
     * Null until setCategories is called; getPageTitle needs it set, with an entry for every
     * fragment index.
     */
    private List<PlatformCategoryEntity> categories;

    public PlatformPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Does not notify the pager; call refresh afterwards for new titles to show.
     */
    public void setCategories(List<PlatformCategoryEntity> categories) {
        this.categories = categories;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public BaseFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the fragments alone, not from the categories.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }
}
