package com.drabetro.cloud.base;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabetro.cloud.entities.NewItem;
import com.linker.hbyt.R;

import java.util.List;

/**
 * A card list's news rows (NewsItemUtils): together the rows make one white card, rounded at the top of the first
 * row and at the bottom of the last.
 */
public class CardNewsItemUtils {

    public static View getNewsItemView(Context context, NewItem item, View convertView, ViewGroup parent, int position,
                                       List<NewItem> items, ListView listView) {
        View view = NewsItemUtils.getNewsItemView(context, item, position, Integer.MAX_VALUE, convertView, parent, listView);
        float radius = context.getResources().getDimension(R.dimen.DIMEN_10DP);
        float top = position == 0 ? radius : 0;
        float bottom = position == items.size() - 1 ? radius : 0;
        view.setBackground(ShapeUtils.createRectangleGradientDrawable(new float[]{top, top, top, top, bottom, bottom, bottom, bottom},
                Color.WHITE));
        return view;
    }
}
