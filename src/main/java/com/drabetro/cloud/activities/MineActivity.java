/*
 * Hosts NewMyFragment in the container view, passing isFromActivity=true in its arguments, under a
 * white status bar. It also registers on EventBus so that any posted TaskEntity reaches
 * completeTask, which closes the screen; the registration is removed in onDestroy.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.share.StatusBarUtils;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.cjy.task.entity.TaskEntity;
import com.drabetro.cloud.fragments.NewMyFragment;
import com.linker.hbyt.R;

import de.greenrobot.event.EventBus;

public class MineActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineActivity.class));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void afterViewInit() {
        Fragment fragment = new NewMyFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromActivity", true);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added in afterViewInit, so the container view from the layout must
        // already exist.
        transaction.add(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        // Registration is by method name and event type, so completeTask must keep this exact
        // name, public access and TaskEntity parameter.
        EventBus.getDefault().register(this, "completeTask", TaskEntity.class);
    }

    @Keep
    public void completeTask(TaskEntity entity) {
        this.finish();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_mine;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
