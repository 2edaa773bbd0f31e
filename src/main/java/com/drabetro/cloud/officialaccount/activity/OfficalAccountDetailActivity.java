/*
 * A detail page for an official account. initData reads the member and account ids, and
 * afterViewInit sends two requests: the account's main page and its follow status. The page
 * response fills the header and share data, prepends a local "newest" category, and builds one
 * pager fragment per category on first load only. An external-link category gets a WebFragment and
 * any other a PlatformHomeFragment. Scrolling the app bar swaps the header between a transparent
 * style and a white style when fully collapsed. Share and Q&A clicks start from onClick, and
 * onDestroy cancels both requests.
 */
package com.drabetro.cloud.officialaccount.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import app.share.ShareHelper;
import app.share.StatusBarUtils;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.SubscribeStatusEntity;
import com.drabetro.cloud.fragments.WebFragment;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.officialaccount.entity.PlatformCategoryEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformMainEntity;
import com.drabetro.cloud.officialaccount.views.OfficialAccountView;
import com.drabetro.cloud.officialaccount.views.PublicPlatformNewsDetailTopView;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.zt.player.CTUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.linker.hbyt.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import platform.adapter.PlatformPagerAdapter;
import platform.fragment.PlatformHomeFragment;

public class OfficalAccountDetailActivity extends BaseActivity implements PublicPlatformNewsDetailTopView.OnSubscribeClickListener, OfficialAccountView.OnAttentionClickListener, AppBarLayout.OnOffsetChangedListener {
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private PublicPlatformNewsDetailTopView topView;
    private OfficialAccountView accountView;
    /**
     * Holds the server's category list with the local "newest" entry at index 0; the pager tabs
     * follow this order.
     */
    private List<PlatformCategoryEntity> categories;
    private List<POAServiceEntity> services;
    private PlatformDetailEntity accountDetail;
    /**
     * accountId comes from the "accountid" intent extra and is then replaced by the id in the page
     * response when one is present.
     */
    private String memberId, accountId;
    private OpenCmsClient mainRequest,focusRequest;
    private PlatformMainEntity.ShareEntity shareInfo;
    private ImageView topShareButton,accountShareButton;
    private LinearLayout faqLayout;
    private TextView qaIcon;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private LinearLayoutCompat contentLayout;
    private PlatformPagerAdapter pagerAdapter;

    /**
     * Shared with pagerAdapter, which is built on this same list in initView, so fragments added
     * here appear in the pager after refresh.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Never changed in this class, so the refresh branch in applyMainEntity always targets the
     * fragment at index 0.
     */
    private int selectedIndex;

    @Override
    protected void afterViewInit() {
        // Both requests run once after the views exist, because their callbacks write straight
        // into topView, accountView and the pager.
        requestPlatformData();
    }

    private void showAccountDetail(PlatformDetailEntity detail) {
        if (detail != null) {
            topView.setData(detail, buildShareEntity());
        }
    }

    /**
     * Applies one page response: account id and services, share data and header, categories and
     * tabs, FAQ button, and then either builds or refreshes the pager.
     */
    private void applyMainEntity(PlatformMainEntity entity) {
        if (entity != null) {
            if (entity.getAccount() != null) {
                accountId = entity.getAccount().getAccountId();
            }
            if (entity.getService() != null) {
                services = entity.getService().getList();
            }
        }
        shareInfo = entity.getShare();
        showAccountDetail(entity.getAccount());
        categories = entity.getCategory();
        // Example: if the server returns ["A","B"], the list becomes ["newest","A","B"] and gets
        // three tabs; if it returns none, only "newest" remains.
        categories.add(0, new PlatformCategoryEntity(getResources().getString(R.string.newest)));
        // With just the local "newest" tab, the tab strip and its divider are hidden, and the
        // content's top margin is set to 0 to close the gap.
        if (categories.size() == 1) {
            tabIndicator.setVisibility(View.GONE);
            findView(R.id.solid_line).setVisibility(View.GONE);
            ((CoordinatorLayout.LayoutParams) contentLayout.getLayoutParams()).topMargin = 0;
        }
        accountDetail = entity.getAccount();
        if (accountDetail != null) {
        	//判断是否显示问答按钮
            if (accountDetail.getIsFaq() == 0) {
                faqLayout.setVisibility(View.GONE);
            } else {
                faqLayout.setVisibility(View.VISIBLE);
            }
            accountView.setData(accountDetail, false, accountId);
        }
        // Fragments and titles are built only once; on a later response only the selected
        // PlatformHomeFragment is told to refresh.
        if (fragments.size() > 0) {
            ((PlatformHomeFragment) pagerAdapter.getFragment(selectedIndex)).notifyDataSetChanged();
        } else {
            buildFragments();
            pagerAdapter.setCategories(categories);
            pagerAdapter.refresh();
            tabIndicator.notifyDataSetChanged();
        }
        // Each response returns the pager to the first tab, "newest".
        viewPager.setCurrentItem(0);
    }

    /**
     * Returns null when the response had no share block; onClick uses that null to skip sharing.
     * Each call builds a new entity.
     */
    private NewsDetailEntity buildShareEntity() {
        if (shareInfo == null) {
            return null;
        }
        NewsDetailEntity entity = new NewsDetailEntity();
        entity.setSummary(shareInfo.getDesc());
        entity.setShare_url(shareInfo.getUrl());
        entity.setShare_image(shareInfo.getAvater());
        entity.setTitle(shareInfo.getTitle());
        entity.appId = 308;
        return entity;
    }

    /**
     * Builds one fragment per category in list order, so its index matches the tab index.
     * Categories of type 2 load their link in a WebFragment; the rest get a PlatformHomeFragment
     * keyed by account and category id.
     */
    private void buildFragments() {
        Bundle bundle;
        PlatformCategoryEntity categoryEntity;
        BaseFragment fragment;
        for (int i = 0; i < categories.size(); i++) {
            categoryEntity = categories.get(i);
            titles.add(categoryEntity.getName());
            if (categoryEntity.getType() == 2) {
                fragment = new WebFragment();//如果返回的数据中type==2,那么该条信息是外链
                bundle = new Bundle();
                bundle.putString("url", categoryEntity.getLink());
                bundle.putBoolean("isCountIntegarl",false);
                bundle.putBoolean("hasCoordinator",true);
                bundle.putBoolean("disallowInterceptTouch",true);
                fragment.setArguments(bundle);
            } else {
                fragment = new PlatformHomeFragment();//如果type!=2
                bundle = new Bundle();
                bundle.putString("accountId", accountId);
                bundle.putString("categoryId", categoryEntity.getCategory_id());
                bundle.putString("categoryName", categoryEntity.getName());
                fragment.setArguments(bundle);
            }
            fragments.add(fragment);
        }
    }

    /**
     * The lists from the previous response are cleared before applyMainEntity takes the new ones.
     */
    private void resetAndApply(PlatformMainEntity entity) {
        if (services != null) {
            services.clear();
        }
        if (categories != null) {
            categories.clear();
        }
        applyMainEntity(entity);
    }

    private void requestPlatformData() {
        // A failed page request leaves the current page as it is.
        mainRequest = CTMediaCloudRequest.getInstance().requestOAPersonalPage(memberId, 1, 20, accountId, "", PlatformMainEntity.class, new CmsSubscriber<PlatformMainEntity>(this) {
            @Override
            public void onSuccess(PlatformMainEntity entity) {
                if (entity != null) {
                    resetAndApply(entity);
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
        // The follow state is pushed to both the top bar and the account card so they agree.
        focusRequest = CTMediaCloudRequest.getInstance().requestFocusStatus(memberId, accountId, SubscribeStatusEntity.class, new CmsSubscriber<SubscribeStatusEntity>(this) {
            @Override
            public void onSuccess(SubscribeStatusEntity entity) {
                topView.setSubscribeStatus(entity.isData());
                accountView.setAttentionStatus(entity.isData());
            }

            @Override
            public void onFailure(String error) {
                // A failed status request shows both views as not followed.
                topView.setSubscribeStatus(false);
                accountView.setAttentionStatus(false);
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // memberId is read once here, so a login made while this screen stays open is not
        // reflected in these requests.
        memberId = AccountUtils.getMemberId(this);
        Intent dataIntent = getIntent();
        accountId = dataIntent.getStringExtra("accountid");
    }

    @Override
    protected void initView() {
        tabIndicator = findView(R.id.indicator);
        topView = findView(R.id.top_view);
        topView.setType(2);
        topView.setShareVisible(false);
        topView.setMoreVisible(false);
        topShareButton = findView(R.id.iv_top_share);
        accountShareButton = findView(R.id.iv_account_share);
        findView(com.zt.player.R.id.share).setOnClickListener(this);
        accountShareButton.setOnClickListener(this);
        topShareButton.setOnClickListener(this);
        topView.setOnSubscribeClickListener(this);
        faqLayout = findView(R.id.ll_qa);
        faqLayout.setOnClickListener(this);
        qaIcon = findView(R.id.tv_qa_icon);
        //问答 icon
        BgTool.setTextColorAndIcon(this, qaIcon, R.string.text_icon_public_platform_ask, R.color.color_222222, true);
        accountView = findView(R.id.official_account_view);
        accountView.setOnAttentionClickListener(this);
        viewPager = findView(R.id.platform_viewpager);
        pagerAdapter = new PlatformPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setSelectTextColor(ActivityUtils.getThemeColor(this));
        tabIndicator.setViewPager(viewPager);
        toolbar = findView(R.id.toolbar);
        appBarLayout = findView(R.id.appBarLayout);
        contentLayout = findView(R.id.ll_content);
        appBarLayout.addOnOffsetChangedListener(this);
        toolbar.setNavigationIcon(null);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        int bottomPaddingPx = CTUtils.dip2px(this, 16.5F);
        // The top padding equals the status bar height, so toolbar content sits below the
        // transparent status bar set on the next line.
        toolbar.setPadding(0, statusBarHeight, 0, bottomPaddingPx);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false, false);
    }

    @Override
    public void onTopAttentionChanged(boolean isSubscribe) {
    	//关注/取消关注
        topView.setSubscribeStatus(isSubscribe);
    }

    @Override
    public void onAttentionClick(boolean isSubscribe) {
        // Following needs a login; without one, the login screen opens and the click is dropped,
        // so the user has to tap again after logging in.
        if (!ActivityUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(this, LoginType.DEFAULT_TYPE);
            return;
        }
        //关注/取消关注
        if (isSubscribe) {
            // The flag is the current state, so true means unfollow and false means follow.
            accountView.cancelAttention();
        } else {
            accountView.addAttention();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_account_share:
            case com.zt.player.R.id.share:
            case R.id.iv_top_share:
                // All three share buttons end up here; when the response carried no share data,
                // the tap does nothing.
                if (buildShareEntity() != null) {
                	//分享
                    ShareHelper.showFiveBottomShare(activity, buildShareEntity(), null);
                }
                break;
            case R.id.ll_qa:
            	//跳转问答界面
                Intent intent = new Intent(this, PlatformQaHomeActivity.class);
                intent.putExtra("accountid", accountId);
                startActivity(intent);
                AnimationUtil.setActivityAnimation(this, 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both requests are cancelled so their callbacks do not touch views after destroy.
        cancelApiRequest(mainRequest);
        cancelApiRequest(focusRequest);
        accountView.release();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Example: with a scroll range of 300, an offset of -300 gives 1 and the white style,
        // while -150 gives 0.5 and the transparent style. A range of 0 gives NaN, which also takes
        // the transparent branch.
        float ratio = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
        if (ratio == 1) {
        	//浅色模式
            StatusBarUtils.setStatusBarColor(this, Color.WHITE, false, false);
            topView.setTopCenterVisibility(View.VISIBLE);
            topView.setTransparentMode(false);
            topShareButton.setVisibility(View.VISIBLE);
            findView(R.id.iv_more_focus).setVisibility(View.VISIBLE);
            accountShareButton.setVisibility(View.GONE);
            toolbar.setBackgroundColor(Color.WHITE);
        } else {
        	//深色模式
            StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false, false);
            topView.setTopCenterVisibility(View.INVISIBLE);
            topView.setTransparentMode(true);
            topShareButton.setVisibility(View.GONE);
            findView(R.id.iv_more_focus).setVisibility(View.GONE);
            accountShareButton.setVisibility(View.VISIBLE);
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offical_account_detail;
    }

}
