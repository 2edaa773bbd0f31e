/*
 * Keeps the rows in dataList, which setList replaces wholesale before refreshing the view.
 * Subclasses create holders in onCreateItemViewHolder. Binding goes through onBindItemViewHolder,
 * which by default asks a BaseViewHolder to bind its position, and every bind also resets the
 * row's click listener.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.BaseViewHolder;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows may be of several types (getContentItemViewType) and may be disabled (isItemEnabled):
 * a tap on an enabled row reports its position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context context;
    /**
     * Holds the same Context object as context.
     */
    protected Context mContext;
    protected List<T> dataList = new ArrayList<>();
    /**
     * The same list object as dataList, not a copy; setList clears and refills it in place, so
     * both stay in step unless a subclass reassigns one.
     */
    protected List<T> mList = dataList;
    private BaseRecyclerViewAdapter.OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.mContext = context;
    }

    public abstract ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public void onBindItemViewHolder(ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder) {
            onBindItemViewHolder((BaseViewHolder) holder, position);
        }
    }

    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Set on every bind, so a recycled row never keeps a listener from its previous position;
        // a disabled row, or no listener, gets null, and the reported position is the one at bind
        // time.
        holder.itemView.setOnClickListener(isItemEnabled(position) && onItemClickListener != null
                ? v -> onItemClickListener.onItemClick(position, v) : null);
        onBindItemViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // When hasMultipleViewTypes returns false every row is type 0, whatever
        // getContentItemViewType says.
        return hasMultipleViewTypes() ? getContentItemViewType(position) : 0;
    }

    public int getContentItemViewType(int position) {
        return 0;
    }

    protected boolean hasMultipleViewTypes() {
        return true;
    }

    public boolean isItemEnabled(int position) {
        return true;
    }

    public boolean needRearrange() {
        return false;
    }

    public List<T> rearrange(List<T> list) {
        return list;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public int getDataCount() {
        return dataList.size();
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public void setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setList(List<T> list) {
        // Copies the items in, so later changes to the caller's list don't show until setList runs
        // again; null empties the adapter.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getList() {
        // Returns the live list itself; changes made through it show only after a notify call.
        return dataList;
    }
}
