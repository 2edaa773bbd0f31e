package app.news.core.fragments.account;

import com.drabetro.cloud.base.BaseFragment;

/**
 * The base of the pages of a member's own account; they need a signed-in member.
 */
public abstract class AccountFragment extends BaseFragment {
}
