/*
 * Lays out channel icons in rows of five, and each icon opens HomeAppFiveActivity with its own
 * entity. setData works out the cell width from the screen width, clears earlier children, starts
 * a new row at every fifth index, and adds an inflated cell tagged with its entity. onClick reads
 * that tag back to build the Intent.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;

import java.util.List;

public class IconChannelItemView extends LinearLayout implements View.OnClickListener {

    private int itemWidth;

    public IconChannelItemView(Context context) {
        this(context, null);
    }

    public IconChannelItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconChannelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
    }

    private View createItemView(MenuChildEntity entity) {
        // Inflating without a parent leaves no layout params, so explicit ones are set below.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_icon_channel_item, null);
        ImageView image = itemView.findViewById(com.vivo.push.R.id.image);
        TextView titleView = itemView.findViewById(R.id.name);
        GlideImageLoader.getInstance(getContext()).displayImage(entity.getIcon(), image, ImageOptionsUtils.getGlideOptions(7));
        titleView.setText(entity.getName());
        // itemWidth must already be computed, which setData does before it creates any cell.
        LayoutParams lp = new LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP);
        itemView.setLayoutParams(lp);
        return itemView;
    }

    public void setData(List<MenuChildEntity> items, int id) {
        // Example: a 1080px screen with 10dp = 30px gives (1080 − 30)/5 = 210px per cell.
        itemWidth = (DeviceUtils2.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP)) / 5;
        int size = items.size();
        LinearLayout subRow = null;
        removeAllViews();
        for (int i = 0; i < size; i++) {
            // Rows start at i = 0, 5, 10 and so on, so 12 items fill rows of 5, 5 and 2. New
            // LinearLayouts default to horizontal, and an empty list leaves no rows.
            if (i % 5 == 0) {
                subRow = new LinearLayout(getContext());
                addView(subRow);
            }
            MenuChildEntity entity = items.get(i);
            View itemView = createItemView(entity);
            itemView.setTag(entity);
            itemView.setOnClickListener(this);
            subRow.addView(itemView);
        }
    }


    @Override
    public void onClick(View v) {
        // The tag is the MenuChildEntity attached to the cell in setData.
        MenuChildEntity menuChildEntity = (MenuChildEntity) (v.getTag());
        Intent intent = new Intent(getContext(), HomeAppFiveActivity.class);
        intent.putExtra("outside_menuEntity", menuChildEntity);
        getContext().startActivity(intent);
    }
}
