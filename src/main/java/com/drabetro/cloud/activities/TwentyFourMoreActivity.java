/*
 * Hosts a content list fragment under a title bar, opened with a content id, title, site id and a
 * boolean flag. start packs these into intent extras, initData copies them into fields, and
 * createFragment hands them to a ContentFragment that is added to the container. The fragment
 * arguments are built from the fields, so initData has to have run before afterViewInit adds the
 * fragment.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.fragments.ContentFragment;
import com.drabetro.cloud.views.TitleView;
import com.linker.hbyt.R;

public class TwentyFourMoreActivity extends BaseActivity {
    protected String contentId;
    private String title;
    private String siteId;
    private boolean isOneOne;

    /**
     * The extra keys used here must match the ones read in initData. cardtitle travels as "title"
     * and siteid as "siteid".
     */
    public static void start(Context context, String contentId, String cardtitle,String siteid,boolean isOneOne) {
        Intent intent = new Intent(context, TwentyFourMoreActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("title", cardtitle);
        intent.putExtra("siteid", siteid);
        intent.putExtra("isOneOne", isOneOne);
        context.startActivity(intent);
    }

    /**
     * Protected so that subclasses can supply a different fragment. The title is shown by the
     * activity and is not passed to the fragment.
     */
    protected BaseFragment createFragment() {
        ContentFragment newsContentFragment = new ContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentId", contentId);
        bundle.putString("siteid",siteId);
        bundle.putBoolean("isOneOne",isOneOne);
        newsContentFragment.setArguments(bundle);
        return newsContentFragment;
    }

    @Override
    protected void afterViewInit() {
        // Adds rather than replaces, so each call to afterViewInit puts another fragment into the
        // container.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, createFragment());
        transaction.commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an intent every field keeps its default: null strings and a false flag.
        if (intent != null) {
            contentId = intent.getStringExtra("contentId");
            title = intent.getStringExtra("title");
            siteId = intent.getStringExtra("siteid");
            isOneOne=intent.getBooleanExtra("isOneOne",false);
        }
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.showBackButton();
        // An empty or missing title leaves the title bar's default text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setTitle(title);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_24_hotnews_more;
    }

    @Override
    public void onClick(View v) {

    }
}
