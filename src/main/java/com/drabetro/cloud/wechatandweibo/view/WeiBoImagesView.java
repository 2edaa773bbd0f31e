/*
 * bindImages installs a fresh ArrayAdapter over the URLs. Its getView reuses recycled ImageViews
 * and asks the shared image loader to fill each one.
 */
package com.drabetro.cloud.wechatandweibo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.views.ScrollViewGridView;
import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The pictures of a Weibo post, in rows of three (the layout's numColumns).
 */
public class WeiBoImagesView extends ScrollViewGridView {

    public WeiBoImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindImages(List<String> images) {
        // Shown on every bind; nothing in this class hides it again, even for an empty list.
        setVisibility(VISIBLE);
        // Resource id 0 works because getView builds its own views instead of inflating a layout.
        setAdapter(new ArrayAdapter<String>(getContext(), 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = (ImageView) convertView;
                // Cells are created once with a fixed 90dp height and center crop; recycled cells
                // keep these settings.
                if (view == null) {
                    view = new ImageView(getContext());
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            getResources().getDimensionPixelSize(R.dimen.DIMEN_90DP)));
                }
                ImageLoader.getInstance().displayImage(getItem(position), view, ImageOptionsUtils.getOptions(R.drawable.default_square_thumb));
                return view;
            }
        });
    }
}
