package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.home.adapter.CardSlideAdapter;
import app.home.adapter.PoliticianSlideAdapter;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;
import com.recyclerviewpager.LoopRecyclerViewPager;

import java.util.List;

/**
 * The card carousel under the module's title: its slides (lists) as cards a page at a time, turning every qtime
 * seconds, the dots of the pages under them; a tap opens the card's item. The politician cards show the dots beside
 * the title, and a card's location button opens its place (lat, lng) on a map.
 */
public class CardSlideView extends LinearLayout {

    private final LoopRecyclerViewPager pager;

    public CardSlideView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_one_photo_slide, this);
        findViewById(R.id.tv_subtitle).setVisibility(GONE);
        pager = findViewById(R.id.recyclerView);
        pager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void bindData(NewItem item, boolean politician) {
        ((TextView) findViewById(R.id.tv_header)).setText(item.getTitle());
        GlideImageLoader.getInstance(getContext()).displayImage(item.getIcon(), findViewById(R.id.head_icon), null);
        List<NewItem> cards = item.getLists();
        CardSlideAdapter adapter;
        if (politician) {
            PoliticianSlideAdapter politicians = new PoliticianSlideAdapter(getContext());
            politicians.setOnLocationClickListener((v, position) -> showPlace(cards.get(position)));
            adapter = politicians;
        } else {
            adapter = new CardSlideAdapter(getContext());
        }
        // in loop mode the pager's first page is the last card again
        adapter.setOnItemClickListener((v, position) -> ActivityUtils.startNewsDetailActivity(getContext(),
                pager.getActualItemCount() >= pager.getMinLoopStartCount() ? (position + cards.size() - 1) % cards.size() : position, cards));
        adapter.setContextAndItems(getContext(), cards);
        pager.setAdapter(adapter);
        CardSlideNewsPointsView dots = findViewById(politician ? R.id.head_points : R.id.topic_points);
        findViewById(politician ? R.id.topic_points : R.id.head_points).setVisibility(GONE);
        dots.setRecyclerViewPager(pager);
        pager.startAutoPlay(item.getQtime() * 1000);
    }

    private void showPlace(NewItem item) {
        String place = item.getLat() + "," + item.getLng();
        ActivityUtils.startActivity(getContext(), new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + place + "?q=" + place + "(" + Uri.encode(item.getTitle()) + ")")));
    }
}
