/*
 * Shows one merchant's details in an article web view, fetched by the shop id from the intent.
 * initView prepares the web view before afterViewInit requests the content, so the response always
 * has a view to render into. A returned link replaces this screen with a link activity; otherwise
 * the returned content is rendered in place. The loading view covers the loading, empty and error
 * states.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.RongJunContentEntity;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.cloud.views.ArticleWebView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.cloud.webview.CmsWebChromeClient;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;

public class RongJunShopDetailsActivity extends BaseActivity implements ArticleWebView.DispatchTouchListener {

	private ArticleWebView webView;

	private LoadingView loadingView;

	private String shopId = "";

	@Override
	protected int getLayoutId() {

		return R.layout.act_rongjun_shop_detail;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		if (getIntent() != null) {
			// The id comes from the "shopid" extra; the "" default stays only when there is no
			// intent.
			shopId = getIntent().getStringExtra("shopid");
			LogUtils.info(TAG, "shopId>>" + shopId);
		}
	}

	@Override
	protected void afterViewInit() {
		loadShopDetail();
	}

	@Override
	protected void initView() {
		TitleView titleView = findView(R.id.titleView);
		titleView.setTitle("商铺详情");
		webView = findView(R.id.shop_detail_webview);
		loadingView = findView(R.id.loadingView);
		CmsWebChromeClient chromeClient = new CmsWebChromeClient(this,
				null, webView);
		webView.setWebChromeClient(chromeClient);
		webView.setDispatchTouchListener(this);
		// The activity itself is exposed to page scripts under the name MediaClient.
		webView.addJsInterface(this, "MediaClient");
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onDispatchTouch(MotionEvent event) {
		// Returning false leaves every touch to the web view's normal handling.
		return false;
	}

	private void loadShopDetail() {
		loadingView.showLoading();
		CTMediaCloudRequest.getInstance().requestRongJunContent(
				RongJunContentEntity.class, shopId,
				new CmsSubscriber<RongJunContentEntity>(getApplicationContext()) {

					@Override
					public void onSuccess(RongJunContentEntity data) {
						loadingView.hideLoading();
						if (data != null) {
							String content = data.getContent();
							String link = data.getLink();
							// A non-empty link takes precedence over content: it opens in
							// LinkActivity and this screen finishes, so it does not stay beneath
							// the link page.
							if (!TextUtils.isEmpty(link)) {
								openLink(link);
								finish();
							} else {
								webView.loadContent(content);
								LogUtils.info(TAG, "onSuccess--" + content);
							}
						}else
							loadingView.showEmpty();
					}

					@Override
					public void onFailure(String msg) {
						LogUtils.info(TAG, "onFailure--" + msg);
						loadingView.showError();
					}
				});
	}
	
	private void openLink(String url) {
		Intent intent = new Intent(this, LinkActivity.class);
		// The link page opens without a transition, keeps this screen's title text, and gets false
		// for both boolean extras.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("url", url);
		intent.putExtra("title", "商铺详情");
		// 分享
		intent.putExtra("isShareVisi", false);
		// 积分
		intent.putExtra("isCountIntegarl", false);
		startActivity(intent);
	}

	
}
