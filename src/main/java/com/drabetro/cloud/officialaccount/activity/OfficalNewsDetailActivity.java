/*
 * Shows one article from a subscribed account: it loads the article and its account through one
 * request, renders the article HTML in a web view, and offers follow, share and comment actions.
 * Startup runs through initData (intent extras), initView (widgets and listeners) and
 * afterViewInit, which calls loadData. A successful load fills platformDetail and newsContent in
 * bindNewsDetail. That in turn feeds the share data, the web view setup and the follow-status
 * request. An optional learning task, created only when the intent's item carries a task id,
 * follows the activity's touches and lifecycle.
 */
package com.drabetro.cloud.officialaccount.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.common.news.detail.CommonViewCallback;
import app.share.FontUtils;
import app.share.ShareHelper;
import app.core.common.helper.WebPageHelper;
import app.jsbridge.WebBridge;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.cjy.task.learn.LearnTaskManager;
import com.drabetro.cloud.comment.entity.Comment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.SubscribeStatusEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformNewsDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformNewsEntity;
import com.drabetro.cloud.officialaccount.views.PublicPlatformNewsDetailTopView;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.views.ArticleWebView;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.webview.CmsWebChromeClient;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.cloud.webview.CmsWebViewClient;
import com.drabetro.cloud.webview.WebProgressCallback;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.google.android.material.appbar.AppBarLayout;
import com.linker.hbyt.R;

/**
 * 公众账号 -> 文章详情
 */

public class OfficalNewsDetailActivity extends BaseActivity implements PublicPlatformNewsDetailTopView.OnSubscribeClickListener, CommonViewCallback, AppBarLayout.OnOffsetChangedListener {
    /**
     * Follow state shown by both the attention button and the top view; only updateFollowState
     * writes it, and clicks read it to decide whether to subscribe.
     */
    private boolean isFollowed;
    /**
     * Set before a subscribe request and cleared in both callbacks, so repeated taps cannot start
     * a second request while one is pending.
     */
    private boolean isSubscribing;

    private ArticleWebView webView;
    /**
     * contentId comes from the "contentid" extra and selects the article; memberId is read once
     * from AccountUtils and sent with every request.
     */
    private String contentId, memberId;
    private PublicPlatformNewsDetailTopView topView;
    private LoadingView loadingView;

    private RelativeLayout platformLayout;
    private TextView descView, titleView, attentionView, platformNameView;
    private ImageView platformImage;


    /**
     * Both entities stay null until the first successful load sets them together; click handling
     * and subscribeAccount check platformDetail for null before using it.
     */
    private PlatformDetailEntity platformDetail;
    private PlatformNewsDetailEntity newsContent;
    /**
     * Handles kept only so onDestroy can cancel any request still in flight.
     */
    private OpenCmsClient articleDetailRequest, subscribeRequest, commentRequest;

    /**
     * Built by prepareShareData and reused by the top view, the bottom view and shareNews.
     */
    private NewsDetailEntity shareEntity;
    private FiveNewsDetailBottomView bottomView;

    private WebBridge newsTracker;
    private String pageSource;
    /**
     * Either passed in through the intent or created in setupWebView; it is later filled with
     * account fields and handed to the tracker and bottom view.
     */
    private NewItem newItem;
    /**
     * Non-null only when the intent's item had a task id above zero; every use checks for null
     * first.
     */
    private LearnTaskManager learnTask;
    private AppBarLayout appBarLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offical_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        contentId = getIntent().getStringExtra("contentid");
        pageSource = getIntent().getStringExtra("pageSource");
        newItem = (NewItem) getIntent().getSerializableExtra("newItem");
        DeviceUtils2.getScreenHeight(this);
        memberId = AccountUtils.getMemberId(this);

    }

    //组装share数据
    private void prepareShareData() {
        if (newsContent != null) {
            shareEntity = new NewsDetailEntity();
            shareEntity.setTitle(newsContent.getTitle());
            shareEntity.setContentid(newsContent.getContentId());
            shareEntity.setShare_url(newsContent.getShareurl());
            shareEntity.setShare_image(newsContent.getShareimg());
            shareEntity.setSummary(platformDetail.getDesc());
            shareEntity.appId = 308;
            shareEntity.setComment_on(newsContent.isComment_on());

            topView.setShareData(platformDetail, shareEntity, webView);

        }
        // Runs outside the null check, so the bottom view receives whatever shareEntity currently
        // holds.
        bottomView.setNewsDetail(shareEntity);
    }

    /**
     * Order matters here. Both entities must be stored before prepareShareData reads them.
     * newsTracker must exist before setupWebView calls setNewsItem on it. The "MediaClient"
     * interface must be registered before the HTML loads, so the page can call isClient.
     */
    private void bindNewsDetail(PlatformNewsEntity entity) {
        PlatformNewsDetailEntity content = entity.getContent();
        PlatformDetailEntity account = entity.getAccount();
        platformDetail = account;
        newsContent = content;
        prepareShareData();
        platformNameView.setText(account.getAccountName());
        String time = content.getCreatedStr();
        // The view count is shown only when positive. With time "T", pv 0 gives "T "; with pv 12
        // watch becomes " <watch>12 " and the result is "T " + " " + watch.
        String watch = content.getPv() == 0 ? "" : " " + getResources().getString(R.string.watch) + content.getPv() + " ";
        String sourceStr = TextUtils.isEmpty(time) ? "" : time + " ";
        if (content.getPv() > 0) {
            sourceStr += " " + watch;
        }
        descView.setText(sourceStr);
        ImageLoaderUtils.displayImage(account.getAvatar(), platformImage, ImageOptionsUtils.getListOptions(16));
        newsTracker=new WebBridge(this, webView);
        titleView.setText(content.getTitle());
        webView.addJsInterface(this, "MediaClient");
        setupWebView();
        // The files-directory base URL lets relative references in the article HTML resolve
        // against the app's private files.
        webView.loadHtmlWithBaseUrl("file://" + getFilesDir().getPath(), content.getContent());
    }

    /**
     * Asks the server whether the member follows the account; on failure the button falls back to
     * the not-followed state.
     */
    private void requestFollowStatus() {
        CTMediaCloudRequest.getInstance().requestFocusStatus(memberId, platformDetail.getAccountId(),
                SubscribeStatusEntity.class, new CmsSubscriber<SubscribeStatusEntity>(this) {
                    @Override
                    public void onSuccess(SubscribeStatusEntity data) {
                        updateFollowState(data.isData());
                    }

                    @Override
                    public void onFailure(String msg) {
                        updateFollowState(false);
                    }
                });
    }

    /**
     * Sends logged-out users to login. When the account is already followed, nothing happens,
     * because this screen offers no unfollow.
     */
    private void handleAttentionClick(boolean isFollowed) {
        if (!ActivityUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(this, LoginType.DEFAULT_TYPE);
        } else {
            if (!isFollowed) {
                subscribeAccount();
            }
        }
    }

    /**
     * Keeps isFollowed, the attention button's look and text, and the top view's subscribed flag
     * in step. Followed uses a flat grey rectangle; not followed uses the theme gradient running
     * left to right.
     */
    private void updateFollowState(boolean follow) {
        if (follow) {
            isFollowed = true;
            attentionView.setBackgroundDrawable(ShapeUtils.createRectangleGradientDrawable(getResources().getDimension(com.zt.player.R.dimen.DIMEN_4DP), getResources().getColor(R.color.color_dedede)));
            attentionView.setText(getString(R.string.focused));
            topView.setSubscribed(true);
        } else {
            isFollowed = false;
            attentionView.setBackgroundDrawable(ShapeUtils.createRectangleGradientDrawable(getResources().getDimension(com.zt.player.R.dimen.DIMEN_4DP), TemplateManager.getGradientThemeColor(activity), GradientDrawable.Orientation.LEFT_RIGHT));
            attentionView.setText(getString(R.string.service_attention));
            topView.setSubscribed(false);
        }
    }

    @Override
    protected void initView() {
        topView = findView(R.id.top_view);
        topView.setType(1);
        topView.setExpandedStyle(true);
        topView.setOnSubscribeClickListener(this);

        titleView = findView(R.id.news_title);
        platformNameView = findView(R.id.platform_name);
        platformLayout = findView(R.id.rl_platform);
        platformLayout.setOnClickListener(this);
        platformImage = findView(R.id.platform_img);
        attentionView = findView(R.id.tv_attention);
        attentionView.setOnClickListener(this);
        descView = findView(R.id.tv_desc);

        titleView.setTypeface(FontUtils.getTypeface(this));
        platformNameView.setTypeface(FontUtils.getTypeface(this));

        webView = findView(R.id.newsdetail_webview);
        webView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        webView.setOnTouchListener(this);

        loadingView = findView(R.id.loading_view);
        loadingView.setLoadingViewBackgroundColor(getResources().getColor(R.color.color_ffffff));
        // The failed state's retry simply calls loadData again, which the loading guard protects.
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadData();
            }
        });
        bottomView = findView(R.id.five_detail_news_bottom_view);
        appBarLayout = findView(R.id.barLayout);
        appBarLayout.addOnOffsetChangedListener(this);
        // The learning task exists only for items from the intent with a positive task id; items
        // built later in setupWebView never get one.
        if (newItem != null) {
            if (newItem.getTask_id() > 0) {
                learnTask = new LearnTaskManager();
            }
        }
    }

    /**
     * Builds a tracking item when the intent gave none. For example, page source "home" and
     * account "Acme" give "home/Acme". Account fields are then written onto the item in both
     * cases, so platformDetail must already be set.
     */
    private void setupWebView() {
        if (newItem == null) {
            newItem = new NewItem();
            newItem.setPageSource(pageSource + (platformDetail == null ? "" : "/" + platformDetail.getAccountName()));
            newItem.setTitle(newsContent == null ? "" : newsContent.getTitle());
            newItem.setThumb(newsContent.getThumb());
        }
        newItem.setAccount_avatar(platformDetail.getAvatar());
        newItem.setAccount_id(platformDetail.getAccountId());
        newItem.setAccount_name(platformDetail.getAccountName());
        newItem.setAppid(308);
        newItem.setContentid(newsContent == null ? "" : newsContent.getContentId());
        newsTracker.setNewsItem(newItem);

        // The web view client shares newsTracker, so navigation inside the article reports against
        // the same item.
        CmsWebViewClient webViewClient = new CmsWebViewClient(this, newsTracker, null);
        webView.setWebViewClient(webViewClient);
        CmsWebChromeClient cmsWebChromeClient = new CmsWebChromeClient(this, null, this.webView);
        cmsWebChromeClient.setProgressCallback(new WebProgressCallback() {
            @Override
            public void onProgressChanged(CmsWebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // WebPageHelper runs its page-loaded work once loading reaches 100 percent.
                if (newProgress == 100) {
                    WebPageHelper.onPageLoaded(activity, null, OfficalNewsDetailActivity.this.webView, null);
                }
            }
        });
        webView.setWebChromeClient(cmsWebChromeClient);
    }


    @Override
    protected void afterViewInit() {
        loadData();
    }

    /**
     * Returns early while a load is already showing, so retries and afterViewInit cannot stack
     * requests.
     */
    private void loadData() {
        if (loadingView.isLoading())
            return;
        loadingView.showLoading();
        articleDetailRequest = CTMediaCloudRequest.getInstance().requestOAArticleDetail(memberId, contentId,
                PlatformNewsEntity.class, new CmsSubscriber<PlatformNewsEntity>(this) {
                    @Override
                    public void onSuccess(PlatformNewsEntity data) {
                        // A null body shows the empty state, while a request error shows the
                        // failed state.
                        if (data != null) {
                            loadingView.showSuccess();
                            bindNewsDetail(data);
                            // Called after bindNewsDetail because setupWebView may have replaced a
                            // null newItem.
                            bottomView.setNewItem(newItem);
                            // Needs platformDetail, which bindNewsDetail has just set.
                            requestFollowStatus();
                            // Fires the statistics request only when the response includes a stat
                            // URL.
                            if (!TextUtils.isEmpty(data.getStat_url())) {
                                CTMediaCloudRequest.getInstance().requestStartTJ(data.getStat_url());
                            }
                            // The learning timer starts only once content has actually loaded.
                            if (learnTask != null) {
                                learnTask.start();
                            }
                        } else {
                            loadingView.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        loadingView.showFailed();
                    }
                });
    }

    /**
     * Ignored while a request is pending or before the account is known.
     */
    private void subscribeAccount() {
        if (isSubscribing || platformDetail == null) {
            return;
        }
        isSubscribing = true;
        subscribeRequest = CTMediaCloudRequest.getInstance().subscribeOA(memberId, platformDetail.getAccountId(),
                PlatformCommon.class, new CmsSubscriber<PlatformCommon>(this) {
                    @Override
                    public void onFailure(String msg) {
                        showToast(R.string.attention_fail);
                        isSubscribing = false;
                    }

                    @Override
                    public void onSuccess(PlatformCommon data) {
                        // Only a data value of 1 flips the UI to followed; any other value shows
                        // the already-followed message and leaves the state unchanged.
                        if (data.getData() == 1) {
                            showToast(R.string.attention_success);
                            updateFollowState(true);
                        } else {
                            showToast(R.string.attentioned_label);
                        }
                        isSubscribing = false;
                    }
                });
    }

    @Override
    public void onDetailCreated() {
    }

    @Override
    public void onDetailDestroyed() {
    }

    @Override
    public void shareNews() {
        ShareHelper.openFeedback(shareEntity, activity);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (learnTask != null) {
                learnTask.onTouchDown();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onSubscribeClick(boolean isFollowed) {
        handleAttentionClick(isFollowed);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_platform:
                if (platformDetail != null) {
                    Intent accountDetailIntent = new Intent(this, OfficalAccountDetailActivity.class);
                    accountDetailIntent.putExtra("accountid", platformDetail.getAccountId());
                    startActivityForResult(accountDetailIntent, 0);
                    AnimationUtil.setActivityAnimation(this, 0);
                }
                break;
            case R.id.tv_attention:
                handleAttentionClick(isFollowed);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 500:
                    Comment comment;
                    if (bottomView != null) {
                        // With no result intent, the draft is cleared to an empty string.
                        bottomView.setDraft(data != null ? data.getStringExtra("draft") : "");
                    }
                    if (data != null && (comment = (Comment) data.getSerializableExtra("comment")) != null) {
                        try {
                            FastJsonTools.createJsonString(comment);
                            // Builds {"state":true,"data":{"reply":comment}} and passes it to the
                            // page's refilledAfterReply function.
                            JSONObject json = new JSONObject();
                            JSONObject replyJson = new JSONObject();
                            json.put("state", true);
                            replyJson.put("reply", comment);
                            json.put("data", replyJson);
                            webView.loadJavaScriptUrl("javascript:refilledAfterReply(" + json.toJSONString() + ")");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                case 501:
                    if (bottomView != null) {
                        bottomView.refreshState();
                    }
                    break;
            }
        }
        if (webView != null) {
            webView.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelApiRequest(articleDetailRequest);
        cancelApiRequest(subscribeRequest);
        cancelApiRequest(commentRequest);
        webView.release();
        if (newItem != null) {
            if (learnTask != null) {
                learnTask.stop(this, newItem);
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //刚开始verticalOffset为0，AppBarLayout完全展开
        float diffValue = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
        if (diffValue == 1.0f) {//完全折叠
            topView.setTopCenterVisibility(View.VISIBLE);
            topView.setExpandedStyle(false);
        } else {//展开
            topView.setTopCenterVisibility(View.INVISIBLE);
            topView.setExpandedStyle(true);
        }
    }

    @JavascriptInterface
    public boolean isClient() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (learnTask != null) {
            learnTask.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (learnTask != null) {
            learnTask.resume();
        }
    }

}
