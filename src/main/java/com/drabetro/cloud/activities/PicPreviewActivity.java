/*
 * Pages through image URLs from the "photoList" extra, opening on the "index" extra, under an
 * "n/total" label. initData reads the extras. initView builds a pager adapter that makes one
 * full-size ImageView per page, and keeps the label in step with page changes. afterViewInit jumps
 * to the start page and writes the first label.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;

import java.util.ArrayList;

/**
 * The pictures it is given (photoList), one a page from the index-th, with the page number over them.
 */
public class PicPreviewActivity extends BaseActivity {

    private ArrayList<String> photos;
    private int index;
    private ViewPager pager;
    private TextView pageText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_preview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        photos = getIntent().getStringArrayListExtra("photoList");
        // A missing extra becomes an empty list: the pager shows no pages and the label reads
        // "1/0".
        if (photos == null) {
            photos = new ArrayList<>();
        }
        // Not range-checked here; ViewPager's setCurrentItem clamps it, so index 7 with 3 photos
        // opens the last page, labelled "3/3".
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void initView() {
        pager = findView(R.id.pic_pager);
        pageText = findView(R.id.pic_page);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is its ImageView, so a view matches a page only by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Makes a fresh view per page; destroyItem removes it again, so the container
                // holds only the pages ViewPager keeps alive.
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                GlideImageLoader.getInstance(activity).displayImage(photos.get(position), image, null);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions count from zero, hence the +1: the third of five pictures reads "3/5".
                pageText.setText((position + 1) + "/" + photos.size());
            }
        });
    }

    @Override
    protected void afterViewInit() {
        pager.setCurrentItem(index);
        // Uses getCurrentItem rather than index, since setCurrentItem may clamp. onPageSelected
        // also does not fire when the start page is already current (index 0).
        pageText.setText((pager.getCurrentItem() + 1) + "/" + photos.size());
    }

    @Override
    public void onClick(View v) {
    }
}
