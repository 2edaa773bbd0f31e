/*
 * Shows a goods item's detail page and lets the user share it or start exchanging it. initData
 * reads goods_id and statement from the intent, initView builds the title bar, loading view and
 * confirm button, and afterViewInit recolors the button and requests the detail. A successful
 * response stores the share data and detail, then renders the detail HTML into the web view; the
 * confirm button appears only once that page finishes. Exchanging needs a login, then a server
 * check, then opens the address screen with the item's fields. onDestroy cancels the pending
 * detail request and releases the web view.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.share.ShareHelper;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.GoodsDetailEntityData;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ShareEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.cloud.webview.CmsWebChromeClient;
import com.drabetro.cloud.webview.CmsWebViewClient;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.ResultEntity;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.linker.hbyt.R;

public class GoodDetailActivity extends BaseActivity {
    private TextView confirmButton;
    private CmsWebView webView;
    private String goodsId;
    private String statement;
    private ShareEntity shareEntity;
    /**
     * Handle of the latest detail request; each retry overwrites it, and onDestroy cancels it.
     */
    private OpenCmsClient request;
    /**
     * Set only by a successful detail response; loadDetailHtml and exchangeGoods read it.
     */
    private GoodsDetailEntityData detailData;
    private LoadingView loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_detail;
    }

    @Override
    protected void afterViewInit() {
        // The cast requires the background installed in initView to be a GradientDrawable; the
        // color set here replaces the one given when the drawable was created.
        GradientDrawable shape = (GradientDrawable) confirmButton.getBackground();
        shape.setColor(getResources().getColor(R.color.color_f5a623));
        // The confirm button and the share text both route to this activity's onClick, which tells
        // them apart by view id.
        confirmButton.setOnClickListener(this);
        requestGoodsDetail();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        goodsId = getIntent().getStringExtra("goods_id");
        statement = getIntent().getStringExtra("statement");
    }

    @Override
    protected void initView() {
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                // A retry restarts the loading indicator and reissues the request, replacing the
                // stored handle.
                loadingView.startLoading();
                requestGoodsDetail();
            }
        });
        TitleView titleView = findView(R.id.title_view);
        titleView.setRightTextViewVisibility(View.VISIBLE);
        titleView.setTitle(R.string.goods_detail_info);
        TextView shareButton = titleView.findViewById(R.id.title_right);
        shareButton.setOnClickListener(this);

        confirmButton = findView(R.id.gooddetail_tv_confirm);
        int dimension = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_2DP);
        int color = getResources().getColor(R.color.color_f6a623);
        // The 2dp size from the player library's resources and the color are handed to ShapeUtils
        // to build the button background.
        Drawable drawable = ShapeUtils.createRectangleGradientDrawable(dimension, color);
        confirmButton.setBackground(drawable);

        webView = findView(R.id.webView);
    }

    /**
     * 请求商品详情
     */
    private void requestGoodsDetail() {
        request = CTMediaCloudRequest.getInstance().requestIntegarlGoodsDetail(goodsId, GoodsDetailEntityData.class,
                new CmsSubscriber<GoodsDetailEntityData>(this) {
                    @Override
                    public void onSuccess(GoodsDetailEntityData data) {
                        // Three outcomes: null data or null goods_detail both show the no-data
                        // state, otherwise the HTML loads and the success state shows; share data
                        // and detailData are stored even when goods_detail is null.
                        if (data != null) {
                            shareEntity = data.getShare();
                            detailData = data;
                            if (null != data.getGoods_detail()) {
                                loadDetailHtml();
                                loadingView.loadSuccess();
                            } else {
                                loadingView.loadNoData();
                            }
                        } else {
                            loadingView.loadNoData();
                        }

                    }

                    @Override
                    public void onFailure(String message) {
                        // Marks the loading view failed after a generic toast, then shows a second
                        // toast with the server's message.
                        showFailureToast(R.string.dataisfail);
                        ToastUtils.show(activity, message);
                    }
                });
    }

    private void showFailureToast(int messageRes) {
        ToastUtils.show(activity, activity.getString(messageRes));
        loadingView.loadFailed();
    }

    /**
     * 加载详情html
     */
    private void loadDetailHtml() {
        // No bridge is passed; the override shows the confirm button only after the HTML has
        // rendered, so exchange is offered only once a detail with goods_detail was received.
        webView.setWebViewClient(new CmsWebViewClient(this,  null,null) {
            @Override
            public void onPageFinished(CmsWebView view, String url) {
                super.onPageFinished(view, url);
                confirmButton.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebChromeClient(new CmsWebChromeClient());
        // The HTML comes from a string with a null base URL, and "about:blank" is recorded as the
        // history URL.
        webView.loadDataWithBaseURL(null, detailData.getHtml(), "text/html", "UTF-8", "about:blank");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gooddetail_tv_confirm:
                exchangeGoods();
                break;
            case R.id.title_right:
                // Sharing does nothing until a detail response has supplied share data; its fields
                // are copied onto a NewsDetailEntity, the type ShareHelper takes.
                if (shareEntity == null) return;
                NewsDetailEntity newsDetailEntity = new NewsDetailEntity();
                newsDetailEntity.setShare_url(shareEntity.getLink());
                newsDetailEntity.setTitle(shareEntity.getTitle());
                newsDetailEntity.setShare_image(shareEntity.getImg_url());
                newsDetailEntity.setSummary(shareEntity.getDescription());
                ShareHelper.showShareDialog(this, newsDetailEntity);
            default:
                break;
        }
    }

    /**
     * 兑换
     */
    private void exchangeGoods() {
        // A logged-out user is sent to login with the GOODDETAIL type; a logged-in user gets the
        // server exchange check first.
        if (!AccountUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(activity, LoginType.GOODDETAIL);
        } else {
            // detailData and its goods_detail are dereferenced here; the button calling this
            // becomes visible only after loadDetailHtml, which runs only when both are non-null.
            CTMediaCloudRequest.getInstance().integarlGoodsCanExchange(AccountUtils.getMemberId(this), detailData.getGoods_detail().getGoods_id(), ResultEntity.class,
                    new CmsSubscriber<ResultEntity>(activity) {
                        @Override
                        public void onSuccess(ResultEntity data) {
                            // The goods type arrives as a string and is parsed here; a non-numeric
                            // value throws NumberFormatException.
                            openAddressActivity(AccountUtils.getMemberId(GoodDetailActivity.this),
                                    detailData.getGoods_detail().getGoods_id(),
                                    detailData.getGoods_detail().getIslimit(),
                                    Integer.parseInt(detailData.getGoods_detail().getType()));
                        }

                        @Override
                        public void onFailure(String message) {
                            ToastUtils.show(activity, message);
                        }
                    });
        }
    }

    /**
     * statement is passed through unchanged from the intent that opened this screen.
     */
    private void openAddressActivity(String bindId, String goodId, int islimit, int type) {
        Intent intent = new Intent(this, GoodDetailAdressActivity.class);
        intent.putExtra("bind_id", bindId);
        intent.putExtra("good_id", goodId);
        intent.putExtra("islimit", islimit);
        intent.putExtra("statement", statement);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The detail request is cancelled before the web view is released.
        cancelApiRequest(request);
        releaseWebView();
    }

    /**
     * 释放WebView资源
     */
    private void releaseWebView() {
        if (null != webView) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
        }
    }
}
