/*
 * Shows a titled screen whose body is a single Q&A list fragment, which gets the screen's own
 * intent extras as its arguments; data loading, clicks and the other hooks are left empty.
 */
package com.drabetro.cloud.officialaccount.activity;

import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.views.TitleView;
import com.linker.hbyt.R;

import platform.fragment.PlatformMyAnswerFragment;

/** An account's questions and answers (its accountid): the Q&A list under the screen's title. */
public class PlatformQaHomeActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform_qa_home;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(getTitle());
        // After the activity is recreated, the fragment manager restores the earlier fragment
        // itself, so adding another without this check would put a second list in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.qa_container) == null) {
            PlatformMyAnswerFragment fragment = new PlatformMyAnswerFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.qa_container, fragment).commit();
        }
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
    }
}
