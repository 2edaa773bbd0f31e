/*
 * A shared contract for detail fragments: load, refresh and release their data, and expose the
 * underlying BaseFragment.
 */
package app.news.factory;

import com.drabetro.cloud.base.BaseFragment;

public interface NewsFragmentHost {

    void loadData();

    void refresh();

    void release();

    BaseFragment getBaseFragment();

}
