/*
 * Shows the signed-in member's code screen: it asks the CMS for the entity tied to the member id
 * and fills in the name, the number and a QR image. The first request starts from afterViewInit,
 * and the LoadingView's retry tap reruns the same loadData. The LoadingView moves from loading to
 * either failed, with retry, or success. The success callback also switches it to no-data when the
 * body is null. loadData writes into views bound in initView, so those fields must be set before
 * any response arrives.
 */
package com.drabetro.cloud.rongjun.code.entity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;

public class RongJunCodeActivity extends BaseActivity {

    private TextView tvName;
    private TextView tvNum;
    private ImageView ivCode;
    private LoadingView loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.rongjun_code_activity;
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.titleView);
        titleView.setTitle(R.string.rongjun_code);
        tvName = findView(R.id.nameView);
        tvNum = findView(R.id.numView);
        ivCode = findView(R.id.codeIV);
        loadingView = findView(R.id.loadingView);
        // A failed request leaves the LoadingView in its failed state; tapping it calls loadData
        // again, which restarts the spinner and sends a fresh request.
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadData();
            }
        });
    }

    /**
     * Callbacks run through CmsSubscriber, built on the application context. Every response path
     * changes the LoadingView state before it touches any content view.
     */
    private void loadData() {
        loadingView.startLoading();
        String userId = AccountUtils.getMemberId(this);
        CTMediaCloudRequest.getInstance().requestRongJunQRCode(userId, RongJunCodeEntity.class, new CmsSubscriber<RongJunCodeEntity>(getApplicationContext()) {

            @Override
            public void onFailure(String msg) {
                loadingView.loadFailed();
                LogUtils.info(TAG, "onFailure--" + msg);
            }

            @Override
            public void onSuccess(RongJunCodeEntity rongJunCodeEntity) {
                loadingView.loadSuccess();
                LogUtils.info(TAG, "onSuccess--rongJunCodeEntity--" + (rongJunCodeEntity == null ? null : rongJunCodeEntity.getUrl()));
                // A null body is treated as no data: loadSuccess has already run, then loadNoData
                // replaces it, and the text and image views keep whatever they held before.
                if (rongJunCodeEntity == null) {
                    loadingView.loadNoData();
                    return;
                }
                tvName.setText(rongJunCodeEntity.getName());
                tvNum.setText(rongJunCodeEntity.getNumber());
                // imageLoader comes from BaseActivity; the options are built around the
                // default_square_thumb drawable for this square code image.
                imageLoader.displayImage(rongJunCodeEntity.getUrl(), ivCode, ImageOptionsUtils.getOptions(R.drawable.default_square_thumb));
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void afterViewInit() {
        // initData is empty, so this is where the screen's only automatic request is issued.
        loadData();
    }

    @Override
    public void onClick(View view) {

    }
}
