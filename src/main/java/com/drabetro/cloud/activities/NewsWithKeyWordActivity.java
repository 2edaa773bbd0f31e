/*
 * Runs a keyword search against the CMS. initView wires the input, a hot-word list and a news
 * list. afterViewInit fetches the hot words, and searches at once when the launching intent
 * carried a keyword. Every search hides the hot list and fires two independent requests with the
 * same trimmed keyword: one fills the account header view and the other replaces the news rows, so
 * either answer may arrive first. Taps on a hot word and on the search button both end in the same
 * search method.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.home.adapter.HotSearchAdapter;
import app.home.adapter.NewsListAdapter;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformListEntity;
import com.drabetro.cloud.views.PlatformSearchHeaderView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;

import java.util.Arrays;
import java.util.List;

/**
 * The news search: the hot search words from the CMS until a search; a word tapped or the keyword typed (or given,
 * extra keyword) lists the accounts matching it above the news matching it. A tap on a news row opens it.
 */
public class NewsWithKeyWordActivity extends BaseActivity {

    private EditText input;
    private ListView hotList;
    private HotSearchAdapter hotAdapter;
    private PlatformSearchHeaderView platformsView;
    private ListView newsList;
    private NewsListAdapter newsAdapter;

    /**
     * Puts the keyword in the "keyword" extra. initView copies it into the input and afterViewInit
     * uses it to decide on an immediate search, so a null or empty keyword just shows the hot
     * words.
     */
    public static void start(Activity activity, String keyword) {
        activity.startActivity(new Intent(activity, NewsWithKeyWordActivity.class).putExtra("keyword", keyword));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_keyword;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(getTitle());
        input = findView(R.id.keyword_input);
        input.setText(getIntent().getStringExtra("keyword"));
        findView(R.id.keyword_search).setOnClickListener(this);
        hotList = findView(R.id.hot_list);
        hotAdapter = new HotSearchAdapter();
        // The hot list starts with no items; the request in afterViewInit fills it.
        hotAdapter.setContextAndItems(this, null);
        hotList.setAdapter(hotAdapter);
        // The tapped word goes into the input first, because search reads its keyword from the
        // input, not from the tapped row.
        hotList.setOnItemClickListener((parent, view, position, id) -> {
            input.setText(hotAdapter.getItem(position));
            search();
        });
        platformsView = findView(R.id.keyword_platforms);
        newsList = findView(R.id.keyword_news);
        newsAdapter = new NewsListAdapter(this, null, newsList);
        newsList.setAdapter(newsAdapter);
        newsList.setOnItemClickListener((parent, view, position, id) ->
                ActivityUtils.startNewsDetailActivity(this, newsAdapter.getItem(position)));
    }

    @Override
    protected void afterViewInit() {
        // Requested once per screen; on failure a toast shows and the hot list stays empty.
        CTMediaCloudRequest.getInstance().requestHotWords(String[].class, new CmsSubscriber<String[]>(this) {
            @Override
            public void onSuccess(String[] words) {
                hotAdapter.setList(Arrays.asList(words));
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
        // Tests the raw extra rather than the input, so a whitespace-only extra still calls
        // search. Search then trims it to empty and only shows the hint toast.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("keyword"))) {
            search();
        }
    }

    @Override
    public void onClick(View v) {
        search();
    }

    private void search() {
        // Trimmed, so " rain " and "rain" search the same; a blank input stops here with a hint
        // and the hot list stays on screen.
        String keyword = input.getText().toString().trim();
        if (keyword.isEmpty()) {
            showToast(R.string.keyword_hint);
            return;
        }
        // Nothing in this screen shows the hot list again once a search has passed the empty
        // check.
        hotList.setVisibility(View.GONE);
        // Asks for page 1 with 10 accounts matching the keyword for the current member; the other
        // filters are passed empty.
        CTMediaCloudRequest.getInstance().requestNewOASubscribeList(AccountUtils.getMemberId(this), 1, 10, "", "", keyword, "",
                PlatformListEntity.class, new CmsSubscriber<PlatformListEntity>(this) {
                    @Override
                    public void onSuccess(PlatformListEntity result) {
                        List<PlatformDetailEntity> platforms = result.getData();
                        // With no matching account the header is hidden, but it is still bound
                        // with the empty list and the keyword.
                        platformsView.setVisibility(platforms.isEmpty() ? View.GONE : View.VISIBLE);
                        platformsView.bindData(platforms, keyword);
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failed account lookup only hides the header, while a failed news
                        // lookup shows a toast.
                        platformsView.setVisibility(View.GONE);
                    }
                });
        // Only page 1 of 20 news items is requested; no further pages are loaded here.
        CTMediaCloudRequest.getInstance().requestSearchNews(keyword, 1, 20, NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(this) {
            @Override
            public void onSuccess(NewsItemEntity entity) {
                newsList.setVisibility(View.VISIBLE);
                // Replaces rather than appends, so each search clears the previous results; the
                // list becomes visible only on a successful answer.
                newsAdapter.replaceData(entity.getLists());
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }
}
