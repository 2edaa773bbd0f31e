// PLACEHOLDER for merge (issue 9): real one comes from issue 13
package app.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one list of items (Java subclasses use context/items, Kotlin ones mContext/mList: the same).
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected Context mContext;
    protected final List<T> items = new ArrayList<>();
    protected final List<T> mList = items;

    public void setData(Context context, List<T> list) {
        this.context = context;
        this.mContext = context;
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);
}
