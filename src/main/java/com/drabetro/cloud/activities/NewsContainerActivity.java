package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.news.factory.FragmentFactory;
import app.news.factory.NewsFragmentHost;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.TitleView;
import com.linker.hbyt.R;

/**
 * The news container: under the item's title, the fragment FragmentFactory makes for the "entity" item's app id (the
 * item is its "entity" argument). The fragment loads while the screen is in front, is released when it leaves, and
 * the title bar's refresh refreshes it.
 */
public class NewsContainerActivity extends BaseActivity {

    private NewItem item;
    private NewsFragmentHost host;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_container;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        item = (NewItem) getIntent().getSerializableExtra("entity");
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.showBackButton();
        titleView.setTitle(item.getTitle());
        TextView refresh = titleView.findViewById(R.id.title_right);
        refresh.setText(R.string.refresh);
        refresh.setVisibility(View.VISIBLE);
        refresh.setOnClickListener(v -> host.refresh());
    }

    @Override
    protected void afterViewInit() {
        host = FragmentFactory.createFragment(this, item.getAppid());
        Bundle args = new Bundle();
        args.putSerializable("entity", item);
        host.getBaseFragment().setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container, host.getBaseFragment()).commitNow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        host.loadData();
    }

    @Override
    protected void onPause() {
        host.release();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
    }
}
