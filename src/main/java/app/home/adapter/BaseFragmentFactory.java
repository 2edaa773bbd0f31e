package app.home.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.fragments.WebFragment;

import java.util.List;

/**
 * The pages of a menu's child channels, one per channel, titled by its name: a link channel is its web page (heard by
 * the listener), any other the fragment the subclass makes for its type. Each gets the channel's content list, site
 * and list style, and the column (the menu) it belongs to.
 */
public abstract class BaseFragmentFactory extends TabFragmentAdapter {

    private final List<MenuChildEntity> childs;
    private final String column;
    private final WebFragment.Listener listener;

    public BaseFragmentFactory(FragmentManager fm, List<MenuChildEntity> childs, String column, WebFragment.Listener listener) {
        super(fm);
        this.childs = childs;
        this.column = column;
        this.listener = listener;
    }

    protected abstract BaseFragment createFragment(MenuChildEntity child);

    @Override
    public Fragment getItem(int position) {
        MenuChildEntity child = childs.get(position);
        Bundle args = new Bundle();
        BaseFragment fragment;
        if ("link".equals(child.getType())) {
            WebFragment web = new WebFragment();
            web.setListener(listener);
            args.putString("url", child.getUrl());
            fragment = web;
        } else {
            fragment = createFragment(child);
            args.putString("contentId", String.valueOf(child.getContentId()));
            args.putString("siteid", String.valueOf(child.getSiteid()));
            args.putString("column", column);
            args.putString("liststyle", child.getListstyle());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return childs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return childs.get(position).getName();
    }
}
