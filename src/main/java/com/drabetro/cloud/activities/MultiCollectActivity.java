/*
 * Shows a tabbed pager whose first tab is always CollectFragment, with a second WebFragment tab
 * loading the intent's "url" only when ActivityUtils.addBackgroundSwitch(this, 3010) returns true.
 * initData reads the url, initView binds the back button, indicator and pager, and afterViewInit
 * builds the fragment list and adapter, then ties the indicator to the pager.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.home.adapter.FragmentTabAdapter;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.fragments.CollectFragment;
import com.drabetro.cloud.fragments.WebFragment;
import com.cmstopcloud.librarys.utils.BgTool;
import com.linker.hbyt.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MultiCollectActivity extends BaseActivity {
    private TextView backButton;
    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    private CollectFragment collectFragment;
    private WebFragment webFragment;
    private String url;

    @Override
    protected void afterViewInit() {
        collectFragment = new CollectFragment();
        webFragment = new WebFragment();
        // The web fragment is always built and given its url, even when the switch check leaves it
        // out of the list.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        webFragment.setArguments(bundle);
        List<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(collectFragment);
        // When the check returns false, the pager has a single tab.
        if (ActivityUtils.addBackgroundSwitch(this, 3010)) {
            fragmentList.add(webFragment);
        }
        // The adapter is set before the indicator binds, since TabPageIndicator.setViewPager
        // throws if the pager has no adapter.
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(tabAdapter);
        tabIndicator.setViewPager(viewPager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        backButton = findView(R.id.title_left);
        tabIndicator = findView(R.id.indicator);
        viewPager = findView(R.id.vp_content);
        // The back button shows a text-icon glyph in the 222222 color and simply finishes this
        // activity.
        BgTool.setTextColorAndIcon(this, backButton, R.string.text_icon_back, R.color.color_222222, true);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiCollectActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_collect;
    }
}
