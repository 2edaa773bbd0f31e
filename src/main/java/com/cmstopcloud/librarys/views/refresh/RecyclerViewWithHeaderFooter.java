/*
 * Wraps any adapter given to setAdapter in HeaderAdapter, which puts the header views at positions
 * 0 to headers.size() - 1 and the wrapped adapter's rows after them. HeaderAdapter gives each
 * header a view type of its own, passes every other type and position, shifted by the header
 * count, to the wrapped adapter, and shifts the wrapped adapter's change notices the same way. The
 * headers list is shared by the view and its HeaderAdapter, so a header added later shows on the
 * next redraw.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that shows its header views above the adapter's items; headers may be added before the adapter is set.
 * Headers, and rows made without a layout of their own, are as wide as the list.
 */
public class RecyclerViewWithHeaderFooter extends RecyclerView {

    /**
     * Integer.MIN_VALUE / 2 is -1073741824; header i gets type HEADER_TYPE + i, so three headers
     * take -1073741824 to -1073741822, a range the wrapped adapter's own types must stay out of.
     */
    private static final int HEADER_TYPE = Integer.MIN_VALUE / 2;
    private final List<View> headers = new ArrayList<>();

    public RecyclerViewWithHeaderFooter(Context context) {
        super(context);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        // getAdapter returns the HeaderAdapter, so the redraw also recounts the headers; before
        // any adapter is set the view is only stored.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter is passed on as null rather than wrapped; afterwards getAdapter returns
        // the wrapper, not the adapter given.
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class BaseViewHolder extends ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void bindItem(int position) {
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private class HeaderAdapter extends Adapter<RecyclerView.ViewHolder> {
        private final Adapter items;

        HeaderAdapter(Adapter items) {
            this.items = items;
            // Each range notice is moved down by the header count: with two headers, rows inserted
            // at 0 of the wrapped adapter are reported at 2.
            items.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + items.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            // With two headers, position 1 gives HEADER_TYPE + 1, and position 5 asks the wrapped
            // adapter for the type of its row 3.
            return position < headers.size() ? HEADER_TYPE + position : items.getItemViewType(position - headers.size());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size()) {
                View header = headers.get(viewType - HEADER_TYPE);
                // A header fills the list's width and wraps its height, whatever layout params it
                // had before.
                header.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ViewHolder(header);
            }
            RecyclerView.ViewHolder holder = items.onCreateViewHolder(parent, viewType);
            if (holder.itemView.getLayoutParams() == null) { // a row made without its parent is as wide as the list
                holder.itemView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Headers get no binding: their holder wraps the header view itself, already filled by
            // whoever added it.
            if (position >= headers.size()) {
                items.onBindViewHolder(holder, position - headers.size());
            }
        }
    }
}
