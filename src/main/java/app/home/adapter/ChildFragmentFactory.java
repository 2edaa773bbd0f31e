/*
 * Picks which fragment to build for a menu child from its type string. "lbs" and
 * "individualization" each get their own fragment. Any other value, including null, falls back to
 * DefaultChildFragment. The constructor passes all its arguments unchanged to the base factory.
 */
package app.home.adapter;

import androidx.fragment.app.FragmentManager;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.fragments.DefaultChildFragment;
import com.drabetro.cloud.fragments.IndividualizationFragment;
import com.drabetro.cloud.fragments.LbsFragment;
import com.drabetro.cloud.fragments.WebFragment;

import java.util.List;

public class ChildFragmentFactory extends BaseFragmentFactory {
    public ChildFragmentFactory(FragmentManager fm, List<MenuChildEntity> childs, String column, WebFragment.Listener listener) {
        super(fm, childs, column, listener);
    }

    @Override
    protected BaseFragment createFragment(MenuChildEntity child) {
        String type = child.getType();
        // Calling equals on the literal means a null type does not throw and simply reaches the
        // default branch.
        if ("lbs".equals(type)) {
            return new LbsFragment();
        } else if ("individualization".equals(type)) {
            return new IndividualizationFragment();
        } else {
            return new DefaultChildFragment();
        }
    }

}
