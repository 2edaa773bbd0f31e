/*
 * Displays one department passed as a serialized DepartmentItem extra: a title with icon, an
 * optional banner image, a description, and a tabbed pager of the department's content lists.
 * start packs the item and initData unpacks it; initView then reads name, icon, background and
 * description from it without a null check, so the extra is required. Where the description
 * appears depends on the banner: plain text under a divider when there is none, inside a card when
 * there is one. The inner adapter turns each content list into a tab holding either a native list
 * fragment or a web fragment.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.home.adapter.TabFragmentAdapter;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.DepartmentItem;
import com.drabetro.cloud.fragments.ContentFragment;
import com.drabetro.cloud.fragments.WebFragment;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.views.TitleView;
import com.linker.hbyt.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class DepartmentDetailActivity extends BaseActivity {
    private TitleView titleView;
    private TextView descView;
    private CardView cardView;
    private TextView cardDescView;
    private View lineView;
    private DepartmentItem departmentItem;

    public static void start(Context context, DepartmentItem item) {
        Intent intent = new Intent(context, DepartmentDetailActivity.class);
        // The key "departmentItem" must match the one read back in initData.
        intent.putExtra("departmentItem", item);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            departmentItem = (DepartmentItem) intent.getSerializableExtra("departmentItem");
        }
    }

    @Override
    protected void initView() {
        titleView = findView(R.id.title_view);
        descView = findView(R.id.tv_desc);
        cardView = findView(R.id.card_desc);
        cardDescView = findView(R.id.tv_card_desc);
        lineView = findView(R.id.line);
        ImageView leftBackground = findViewById(R.id.iv_back);
        titleView.setTitleText(departmentItem.getName());
        titleView.setTitleIcon(departmentItem.getIcon());
        // No background URL means no banner, and the description shows as plain text; with a
        // banner, the description moves into the card view instead.
        if (TextUtils.isEmpty(departmentItem.getBackground())) {
            leftBackground.setVisibility(View.GONE);
            if (TextUtils.isEmpty(departmentItem.getDesc())) {
                // lineView is not changed on this path, so it keeps the visibility the layout
                // gives it.
                descView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
                descView.setVisibility(View.VISIBLE);
                descView.setText(departmentItem.getDesc());
            }
        } else {
            leftBackground.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = leftBackground.getLayoutParams();
            // The banner spans the screen width at a 3:1 ratio, e.g. 1080 px wide gives 360 px
            // tall; integer division truncates, so 1081 px also gives 360.
            int width = DeviceUtils2.getScreenWidth(this);
            layoutParams.width = width;
            layoutParams.height = width / 3;
            leftBackground.setLayoutParams(layoutParams);
            imageLoader.displayImage(departmentItem.getBackground(), leftBackground);
            if (TextUtils.isEmpty(departmentItem.getDesc())) {
                cardView.setVisibility(View.GONE);
            } else {
                cardView.setVisibility(View.VISIBLE);
                cardDescView.setText(departmentItem.getDesc());
            }
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        TabPageIndicator indicator = findViewById(R.id.indicator);
        // A null content list is accepted; the adapter then builds no tabs.
        ContentFragmentAdapter adapter = new ContentFragmentAdapter(getSupportFragmentManager(), departmentItem.getContentlists());
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_department_detail;
    }

    /**
     * Builds all fragments and titles once, in its constructor, keeping the two lists
     * index-aligned so getPageTitle(i) names getItem(i).
     */
    class ContentFragmentAdapter extends TabFragmentAdapter {
        List<BaseFragment> fragments = new ArrayList();
        List<String> titles = new ArrayList();
        List<DepartmentItem.ContentlistsBean> contentLists;

        public ContentFragmentAdapter(FragmentManager fm, List<DepartmentItem.ContentlistsBean> contentlists) {
            super(fm);
            this.contentLists = contentlists;
            loadFragments();
        }

        private void loadFragments() {
            // With null input both lists stay empty and getCount returns 0.
            if (contentLists == null) return;
            for (DepartmentItem.ContentlistsBean contentBean : contentLists) {
                BaseFragment fragment = null;
                Bundle args = new Bundle();
                // bind_type "list" gives a ContentFragment keyed by contentId, "link" gives a
                // WebFragment keyed by url, and any other value produces no tab; equals is called
                // on getBind_type(), so it must not be null.
                if (contentBean.getBind_type().equals("list")) {
                    fragment = new ContentFragment();
                    args.putString("contentId", contentBean.getContentlistid());

                } else if (contentBean.getBind_type().equals("link")) {
                    fragment = new WebFragment();
                    args.putString("url", contentBean.getLink());
                }
                // A title is added only together with a fragment, so the lists stay paired; types
                // [list, video, link] yield two tabs titled from the first and third entries.
                if (fragment != null) {
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    titles.add(contentBean.getName());
                }
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
