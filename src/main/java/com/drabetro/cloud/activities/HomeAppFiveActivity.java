package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.rongjun.code.RongJunCodeHomeFragment;
import com.linker.hbyt.R;

/**
 * The launcher: the app's title bar above the tab container and the tab bar.
 */
public class HomeAppFiveActivity extends HomeBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_app_five;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        addTab(getString(R.string.rongjun_code), new RongJunCodeHomeFragment());
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
    }
}
