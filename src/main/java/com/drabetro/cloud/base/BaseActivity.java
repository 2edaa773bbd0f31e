package com.drabetro.cloud.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screens' template: onCreate sets the content view from getLayoutId(), then calls
 * initData(savedInstanceState), initView() and afterViewInit() in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected final String TAG = getClass().getSimpleName();
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView();
        initStatusBar();
        initData(savedInstanceState);
        initView();
        afterViewInit();
    }

    protected void setContentView() {
        setContentView(getLayoutId());
    }

    public void initStatusBar() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void afterViewInit();
}
