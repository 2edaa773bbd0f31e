package com.drabetro.cloud.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.BaseViewHolder;
import com.drabetro.cloud.entities.NewItem;
import com.linker.hbyt.R;

/**
 * A ListView's news rows: the row of the item's own style (FiveNewsItemUtils), or of the list's display style when
 * it has one (Integer.MAX_VALUE: none). A row is used again for an item of the same style.
 */
public class NewsItemUtils {

    public static View getNewsItemView(Context context, NewItem item, int position, int displayStyle, View convertView,
                                       ViewGroup parent, ListView listView) {
        int style = displayStyle == Integer.MAX_VALUE ? FiveNewsItemUtils.getNewsItemStyle(item) : displayStyle;
        BaseViewHolder holder;
        if (convertView != null && Integer.valueOf(style).equals(convertView.getTag(R.id.news_item_style))) {
            holder = (BaseViewHolder) convertView.getTag(R.id.news_item_holder);
        } else {
            holder = FiveNewsItemUtils.getViewHolder(parent, style);
            holder.itemView.setTag(R.id.news_item_style, style);
            holder.itemView.setTag(R.id.news_item_holder, holder);
        }
        FiveNewsItemUtils.bindItem(null, holder, item);
        return holder.itemView;
    }
}
