/*
 * Keeps one list of rows and tells the RecyclerView about it. Row creation passes from
 * onCreateViewHolder through onCreateHolder and onCreateItemViewHolder to createItemViewHolder,
 * and binding passes from onBindViewHolder through onBindHolder and onBindItemViewHolder to
 * bindItemViewHolder and the holder's bindItem, so a subclass may override any link of either
 * chain. Every set, append and clear method ends in appendDataList, whose notifyDataSetChanged
 * redraws the whole list.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one data list: subclasses make and bind the rows (under any of the create/bind names below);
 * a tap on a row reports its position in the data list.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface OnListItemClickListener {
        void onListItemClick(int position, View view);
    }

    protected Context context;
    protected Context mContext;
    protected final List<T> items = new ArrayList<>();
    /**
     * mList and dataList are the very same list object as items, so a change through any of the
     * three names shows in all of them and in getItemCount.
     */
    protected final List<T> mList = items;
    protected final List<T> dataList = items;
    private OnItemClickListener onItemClickListener;
    private OnListItemClickListener onListItemClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
        this.mContext = context;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The listener is set again on every bind and reports the position passed to this bind;
        // when both listeners are set, OnItemClickListener hears the tap first.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, v);
            }
            if (onListItemClickListener != null) {
                onListItemClickListener.onListItemClick(position, v);
            }
        });
        onBindHolder(holder, position);
    }

    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Reached only when a subclass overrides none of the three creation methods above; it
        // fails at once, naming the class.
        throw new IllegalStateException(getClass().getName() + " makes no rows");
    }

    public void onBindHolder(BaseViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        // The default end of the bind chain; BaseViewHolder.bindItem does nothing, so rows stay as
        // created unless some link is overridden.
        holder.bindItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        onListItemClickListener = listener;
    }

    public void setDataList(List<T> list) {
        // Clearing first makes set replace the rows; a null list leaves the adapter empty, which
        // is how clearList and clear work.
        items.clear();
        appendDataList(list);
    }

    public void appendDataList(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        // Runs even for a null list, so appending null still redraws.
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        // The adapter's own list, not a copy; changes made through it aren't announced until the
        // next set or append.
        return items;
    }

    public void setData(List<T> list) {
        setDataList(list);
    }

    public void appendData(List<T> list) {
        appendDataList(list);
    }

    public List<T> getData() {
        return items;
    }

    public void setList(List<T> list) {
        setDataList(list);
    }

    public void appendList(List<T> list) {
        appendDataList(list);
    }

    public void appendToList(List<T> list) {
        appendDataList(list);
    }

    public List<T> getList() {
        return items;
    }

    public void clearList() {
        setDataList(null);
    }

    public void clear() {
        setDataList(null);
    }

    public int getListSize() {
        return items.size();
    }

    public int getDataSize() {
        return items.size();
    }
}
