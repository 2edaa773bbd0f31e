/*
 * Backs a grid of attachment images through Glide. Each cell is an ImageView inflated from a
 * layout, or a recycled cell when one is offered, loaded from the attachment's url.
 */
package com.drabetro.cloud.askpoliticsaccount.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drabetro.cloud.askpoliticsaccount.entity.DetailsActivity;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;

import java.util.List;

/**
 * The pictures attached to a question or a reply, in a grid.
 */
public class AttachmentAdapter extends BaseAdapter {

    private final Context context;
    private final List<DetailsActivity.File> attachments;

    /**
     * The list is kept as given, not copied, so later changes to it show on the next redraw.
     */
    public AttachmentAdapter(Context context, List<DetailsActivity.File> attachments, String type) {
        this.context = context;
        this.attachments = attachments;
    }

    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public Object getItem(int position) {
        return attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout's root must be an ImageView, since both recycled and new cells are cast to
        // it.
        ImageView view = convertView != null ? (ImageView) convertView
                : (ImageView) LayoutInflater.from(context).inflate(R.layout.item_ask_attachment, parent, false);
        // A recycled cell gets a new load on every bind, so it shows the url of its current
        // position.
        GlideImageLoader.getInstance(context).displayImage(attachments.get(position).url, view, null);
        return view;
    }
}
