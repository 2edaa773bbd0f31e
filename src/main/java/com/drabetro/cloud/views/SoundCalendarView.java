/*
 * Shows an optional module header above a ViewPager of audio albums built from a NewItem's
 * contents. bindData shows or hides the header by the item's head-show flag and hides the pager
 * when there is nothing to show. Otherwise it creates a fresh AudioAlbumPagerAdapter over the
 * contents.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.home.adapter.AudioAlbumPagerAdapter;

import com.drabetro.cloud.entities.NewItem;
import com.linker.hbyt.R;

import java.util.List;

public class SoundCalendarView extends LinearLayout {
    private ViewPager viewPager;
    private AudioAlbumPagerAdapter adapter;
    private ModuleHeaderView headerView;

    public SoundCalendarView(Context context) {
        this(context, null);
    }

    public SoundCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_sound_calendar, this);
        viewPager = findViewById(R.id.vp_calendar);
        headerView = findViewById(R.id.headerView);
    }

    public void bindData(NewItem item) {
        // Header visibility is set before the contents check, so it still follows the flag when
        // the pager ends up hidden.
        if (item.isIs_head_show()) {
            headerView.setVisibility(VISIBLE);
            headerView.bindData(item);
        } else {
            headerView.setVisibility(GONE);
        }
        List<NewItem> contents = item.getContents();
        if (contents == null || contents.size() == 0) {
            viewPager.setVisibility(GONE);
            return;
        }
        viewPager.setVisibility(VISIBLE);
        adapter = new AudioAlbumPagerAdapter(getContext(), contents);
        // The 12dp dimension comes from the player module's resources and is converted to pixels
        // for the gap between pages.
        viewPager.setPageMargin(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_12DP));
        viewPager.setAdapter(adapter);
    }
}
