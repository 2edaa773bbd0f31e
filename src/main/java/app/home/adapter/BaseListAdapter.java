package app.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list or grid adapter over a list of items: the subclass makes each row (getItemView). Java subclasses use the
 * fields context and items, Kotlin ones the same through mContext and mList.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items = new ArrayList<>();

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    public Context getMContext() {
        return context;
    }

    public List<T> getMList() {
        return items;
    }

    /** Shows these items: the list itself, so that its owner's changes show on notifyDataSetChanged (none when null). */
    public void setContextAndItems(Context context, List<T> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void setList(List<T> items) {
        setContextAndItems(context, items);
    }

    public void initData(Context context, List<T> items) {
        setContextAndItems(context, items);
    }

    public void setData(Context context, List<T> items) {
        setContextAndItems(context, items);
    }

    public void replaceData(List<T> items) {
        setContextAndItems(context, items);
    }

    public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void appendData(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        appendData(items);
    }

    public void appendItems(List<T> items) {
        appendData(items);
    }

    public void clearItems() {
        items.clear();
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

    /** Whether a row can be made again out of any other row (else each row is made anew). */
    protected boolean isSingleStyle() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, isSingleStyle() ? convertView : null, parent);
    }
}
