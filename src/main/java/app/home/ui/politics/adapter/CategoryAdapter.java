/*
 * Backs a grid of category names read from a string array resource. getCount and getItem index
 * that array. getView reuses a recycled TextView when one is given, or inflates the row layout,
 * and then sets the name at that position.
 */
package app.home.ui.politics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.linker.hbyt.R;

/**
 * The ask-politics categories, in a grid.
 */
public class CategoryAdapter extends BaseAdapter {

    private final Context context;
    private final String[] categories;

    public CategoryAdapter(Context context) {
        this.context = context;
        categories = context.getResources().getStringArray(R.array.ask_categories);
    }

    @Override
    public int getCount() {
        return categories.length;
    }

    @Override
    public Object getItem(int position) {
        return categories[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the array entries carry no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root is cast to TextView, so that layout must be a single TextView. A
        // recycled view can be reused as is because every row has the same layout.
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(R.layout.item_ask_category, parent, false);
        view.setText(categories[position]);
        return view;
    }
}
