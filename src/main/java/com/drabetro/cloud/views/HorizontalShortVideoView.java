/*
 * Vertical card for one short video. The constructor inflates the cover-and-title layout into
 * itself, and bindData loads the item's thumb into the cover through Glide (passing 14 to
 * getGlideOptions) and sets the title.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;

/**
 * A short video's card: its upright cover with the play sign, and its title.
 */
public class HorizontalShortVideoView extends LinearLayout {

    /**
     * Protected, unlike the title, so subclasses can reach the cover.
     */
    protected final ImageView coverView;
    private final TextView titleView;

    public HorizontalShortVideoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_short_video_item, this);
        coverView = findViewById(R.id.iv_cover);
        titleView = findViewById(R.id.tv_title);
    }

    public void bindData(NewItem item) {
        GlideImageLoader.getInstance(getContext()).displayImage(item.getThumb(), coverView, ImageOptionsUtils.getGlideOptions(14));
        titleView.setText(item.getTitle());
    }
}
