/*
 * Picks the fragment for a content app id. Ids 2 and 4 get the special detail fragment, id 3 gets
 * the special list fragment, and any other id gets the news special fragment, each returned as a
 * NewsFragmentHost.
 */
package app.news.factory;

import android.content.Context;

import com.drabetro.cloud.cjy.fragment.CjySpecialDetailFragment;
import com.drabetro.cloud.cjy.fragment.CjySpecialListFragment;
import com.drabetro.cloud.fragments.CjyNewsSpecialFragment;

/**
 * 创建不同的详情
 */
public final class FragmentFactory {

    public static NewsFragmentHost createFragment(Context context, int appId){
        switch (appId){
            case 4:
            case 2:
                return new CjySpecialDetailFragment();
            case 3:
                return new CjySpecialListFragment();
            default:
                return new CjyNewsSpecialFragment();
        }
    }

}
