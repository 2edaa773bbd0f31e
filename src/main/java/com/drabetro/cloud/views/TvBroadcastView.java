/*
 * The constructor wires the player, the day strip and the channel grid, then requests the schedule
 * at once. On success it fills the days and channels and plays the first channel. play is the one
 * path for switching channels: it stops the previous TvControlChecker, points the player at the
 * new stream, then starts a fresh checker. The view is the listener for both lists, and the two
 * onItemClick signatures tell a day tap from a channel tap.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.entities.TvBroadcastDateEntity;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.entities.TvBroadcastListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;

import java.util.List;

import app.home.adapter.ItemAdapter;
import app.home.adapter.TvBroadcastAdapter;
import app.home.adapter.TvDateAdapter;
import app.share.TvControlChecker;

/**
 * TV and radio (a "stream" menu): the player, the days of the schedule (today marked, the chosen day underlined) and
 * the channels from the CMS. A chosen channel is highlighted and played; while a channel under play control
 * (play_control 1) plays, a TvControlChecker follows its studio, stopped when another channel is chosen or the page closes.
 */
public class TvBroadcastView extends LinearLayout implements AdapterView.OnItemClickListener, ItemAdapter.OnItemClickListener {

    private final TvPlayerView playerView;
    private final RecyclerView dateView;
    private final TvBroadcastAdapter channelAdapter = new TvBroadcastAdapter();
    /**
     * Kept so day taps can move the selection; null until the schedule arrives.
     */
    private List<TvBroadcastDateEntity> dates;
    /**
     * The checker of the channel now playing; each play replaces it.
     */
    private TvControlChecker controlChecker;

    public TvBroadcastView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.tv_broadcast_view, this);
        playerView = findViewById(R.id.tv_player);
        dateView = findViewById(R.id.tv_dates);
        dateView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        GridView channelView = findViewById(R.id.tv_channels);
        // The grid starts with no items until the answer fills the adapter.
        channelAdapter.setContextAndItems(context, null);
        channelView.setAdapter(channelAdapter);
        channelView.setOnItemClickListener(this);
        // The request starts as soon as the view is created, so building it triggers the load.
        CTMediaCloudRequest.getInstance().requestTvBroadcastList(TvBroadcastListEntity.class, new CmsSubscriber<TvBroadcastListEntity>(context) {
            @Override
            public void onSuccess(TvBroadcastListEntity entity) {
                showDates(entity.dates);
                channelAdapter.setContextAndItems(getContext(), entity.list);
                // With an empty channel list nothing plays and no checker is made.
                if (!channelAdapter.isEmpty()) {
                    play(0);
                }
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The days, today chosen. */
    private void showDates(List<TvBroadcastDateEntity> dates) {
        this.dates = dates;
        // Milliseconds divided by 1000 give seconds for the comparison with each day's start and
        // end.
        long now = System.currentTimeMillis() / 1000;
        for (TvBroadcastDateEntity date : dates) {
            // Both bounds are inclusive; if no day's range holds now, no day is marked.
            date.setSelected(now >= date.getStartTime() && now <= date.getEndTime());
        }
        TvDateAdapter adapter = new TvDateAdapter(getContext(), dates);
        adapter.setDateClickListener(this);
        dateView.setAdapter(adapter);
    }

    /** A day tapped: it is the chosen one. */
    @Override
    public void onItemClick(View v, int position) {
        // After a tap exactly one day is selected; only the marks change, while the channels and
        // the player stay as they are.
        for (int i = 0; i < dates.size(); i++) {
            dates.get(i).setSelected(i == position);
        }
        dateView.getAdapter().notifyDataSetChanged();
    }

    /** A channel tapped. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        play(position);
    }

    private void play(int position) {
        // The position is the grid's, so it indexes the adapter's channel list directly.
        TvBroadcastItemEntity channel = channelAdapter.getItem(position);
        channelAdapter.setSelectedPosition(position);
        // The old checker stops before the new one is made, so only one follows a channel at a
        // time.
        if (controlChecker != null) {
            controlChecker.stop();
        }
        playerView.changeVideoPath(channel.getStream());
        controlChecker = new TvControlChecker(getContext(), playerView, channel);
        // checkControl runs for every channel played; what it does for one without play control is
        // decided inside the checker.
        controlChecker.checkControl();
    }

    /** The page closes: the player and the control check stop. */
    public void stop() {
        // Null when no channel has played yet, such as when the schedule failed or was empty.
        if (controlChecker != null) {
            controlChecker.stop();
        }
        playerView.stopPlayback();
    }
}
