/*
 * Big thumbnail for a news list row. onMeasure forces the height to 9/16 of the width the row
 * gives it. bindData loads the item's thumb through Glide and shows the play overlay only for
 * items whose appid is 4.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;

/**
 * A news row's big picture, 16:9 across the row, with the play sign on a video.
 */
public class FiveNewsItemCenterView extends FrameLayout {

    private final ImageView thumbView;
    private final View playView;

    public FiveNewsItemCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.five_news_item_center_view, this);
        thumbView = findViewById(R.id.iv_cover);
        playView = findViewById(R.id.icon_play);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is set EXACTLY, whatever the parent asked for. With integer division, a width
        // of 1080 px gives 9720 / 16 = 607 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY));
    }

    public void bindData(RecyclerView list, NewItem item, RecyclerView.ViewHolder holder) {
        GlideImageLoader.getInstance(getContext()).displayImage(item.getThumb(), thumbView, ImageOptionsUtils.getGlideOptions(15));
        // Set on every bind, so a reused row never keeps the icon from its previous item.
        playView.setVisibility(item.getAppid() == 4 ? VISIBLE : GONE);
    }
}
