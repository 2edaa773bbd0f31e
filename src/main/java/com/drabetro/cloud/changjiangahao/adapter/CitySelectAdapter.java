/*
 * Binds each city name of the given list to one row, inflating the row layout only when no
 * recycled view is passed in and reusing the recycled view otherwise.
 */
package com.drabetro.cloud.changjiangahao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.home.adapter.BaseListAdapter;

import com.linker.hbyt.R;

import java.util.List;

/** The cities to choose from, a cell each. */
public class CitySelectAdapter extends BaseListAdapter<String> {

    public CitySelectAdapter(Context context, List<String> cities) {
        setContextAndItems(context, cities);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row layout's root is cast to TextView on the next line, so the layout's root
            // must itself be a TextView or the cast fails.
            convertView = LayoutInflater.from(context).inflate(R.layout.city_select_item, parent, false);
        }
        ((TextView) convertView).setText(items.get(position));
        return convertView;
    }
}
