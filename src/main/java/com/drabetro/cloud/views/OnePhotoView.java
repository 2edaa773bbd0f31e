/*
 * Shows a single full-width banner image for a NewItem. initView inflates the layout and sizes the
 * thumbnail once to the screen width at a 3:1 ratio. bindItem then loads the item's icon into it
 * through Glide, using the options from ImageOptionsUtils.getGlideOptions(1).
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;

public class OnePhotoView extends LinearLayout {
    private ImageView thumbView;

    public OnePhotoView(Context context) {
        this(context, null);
    }

    public OnePhotoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnePhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_news_one_photo_style, this);
        thumbView = findViewById(R.id.thumb);
        // Edited in place during construction, before the view is first measured.
        ViewGroup.LayoutParams layoutParams = thumbView.getLayoutParams();
        layoutParams.width = DeviceUtils2.getScreenWidth(context);
        // Integer division keeps a 3:1 ratio: a 1080-pixel-wide screen gives a 360-pixel-tall
        // image.
        layoutParams.height = layoutParams.width / 3;
    }

    public void bindItem(NewItem item) {
        GlideImageLoader.getInstance(getContext()).displayImage(item.getIcon(), thumbView, ImageOptionsUtils.getGlideOptions(1));

    }
}
