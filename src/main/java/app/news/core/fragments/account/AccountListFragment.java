package app.news.core.fragments.account;

import com.drabetro.cloud.base.BaseFragment;

/**
 * The base of the lists of a member's own account; they need a signed-in member.
 */
public abstract class AccountListFragment extends BaseFragment {
}
