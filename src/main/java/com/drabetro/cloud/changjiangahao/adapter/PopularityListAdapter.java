/*
 * Binds each ranking entry to a recycled row and sends taps on its vote button to one listener set
 * from outside. Each bind sets the button's text, colour and background from the entry's isvote
 * flag, so a recycled row never keeps the previous entry's state. The listener gets the button,
 * the position and the entry.
 */
package com.drabetro.cloud.changjiangahao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.home.adapter.BaseListAdapter;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.changjiangahao.entity.PopularityItemEntity;
import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The ranking's rows: place, avatar, name and votes, and the vote button: "点赞" until the member has voted this
 * cycle, then "拉票" (canvass by sharing).
 */
public class PopularityListAdapter extends BaseListAdapter<PopularityItemEntity> {

    /**
     * Receives the tapped button, the row's position and the entry shown in that row.
     */
    public interface OnVoteClickListener {
        void onVoteClick(TextView voteBtn, int pos, PopularityItemEntity item);
    }

    private OnVoteClickListener voteClickListener;

    public PopularityListAdapter(Context context, List<PopularityItemEntity> items) {
        setContextAndItems(context, items);
    }

    public void setOnVoteClickListener(OnVoteClickListener listener) {
        voteClickListener = listener;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_rank_item, parent, false);
        }
        PopularityItemEntity item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_rank_index)).setText(item.index);
        ((TextView) convertView.findViewById(R.id.tv_rank_name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.tv_rank_votes)).setText(context.getString(R.string.rank_votes, item.votes));
        ImageLoader.getInstance().displayImage(item.avatar, (ImageView) convertView.findViewById(R.id.iv_rank_avatar),
                ImageOptionsUtils.getListOptions(16));
        TextView vote = convertView.findViewById(R.id.tv_vote);
        // Only the exact string "1" counts as voted; null or any other value shows the not-voted
        // button.
        boolean voted = "1".equals(item.isvote);
        vote.setText(voted ? "拉票" : "点赞");
        vote.setTextColor(voted ? Color.WHITE : ActivityUtils.getThemeColor(context));
        // Background 0 removes any background, so a recycled row that showed the voted button
        // loses its solid background.
        vote.setBackgroundResource(voted ? R.drawable.button_solid_short : 0);
        // A new click listener replaces the previous entry's on every bind, so a tap reports the
        // entry now shown; with no listener set the tap does nothing.
        vote.setOnClickListener(v -> {
            if (voteClickListener != null) {
                voteClickListener.onVoteClick(vote, position, item);
            }
        });
        return convertView;
    }
}
