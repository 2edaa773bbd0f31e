/*
 * Fills the list's header from the first page's data: the top area's picture and the description,
 * each view hidden when its value is empty.
 */
package com.drabetro.cloud.cjy.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;

/**
 * A special topic as a detail page: its top picture and description above the news of all its categories.
 */
public class CjySpecialDetailFragment extends CjySpecialListFragment {

    @Override
    protected void showSpecial(SpecialItemListEntity data) {
        ImageView topView = findView(R.id.special_list_thumb);
        TextView descView = findView(R.id.special_list_desc);
        // A missing top area counts as no picture, so the image view is hidden instead of a null
        // dereference.
        String thumb = data.getToparea() == null ? null : data.getToparea().getThumb();
        topView.setVisibility(TextUtils.isEmpty(thumb) ? View.GONE : View.VISIBLE);
        GlideImageLoader.getInstance(currentActivity).displayImage(thumb, topView, ImageOptionsUtils.getGlideOptions(0));
        // An empty description hides the view, and setText still runs so text from an earlier load
        // is replaced.
        descView.setVisibility(TextUtils.isEmpty(data.getDesc()) ? View.GONE : View.VISIBLE);
        descView.setText(data.getDesc());
    }
}
