/*
 * Base for RecyclerView adapters that hold a list of items, a context and a click listener, which
 * subclasses pass into their view holders. Each change to the list triggers a full refresh.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;
import java.util.List;

public abstract class ItemAdapter<T> extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    /**
     * Starts as an empty list; setContextAndItems may replace it with the caller's own list, which
     * is then shared, not copied.
     */
    protected List<T> items = new LinkedList<>();
    protected Context context;
    protected ItemAdapter.OnItemClickListener clickListener;

   public void addItems(List<T> items){
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void prependItems(List<T> items) {
        if (items == null) {
            return;
        }
        // Inserts the batch at the front in its given order.
        this.items.addAll(0, items);
        notifyDataSetChanged();
    }

    public void clearItems() {
       this.items.clear();
       notifyDataSetChanged();
    }

    public List<T> getItems() {
       return  this.items;
    }

    public void setContextAndItems(Context context, List<T> items) {
        this.context = context;
        // The context is stored even when items is null; a null list leaves the current items in
        // place.
        if (items == null) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemAdapter.OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Registers itself as the click listener of the whole row and reports the row's adapter
     * position at click time, not the position it was bound with.
     */
    public static  class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ItemAdapter.OnItemClickListener listener;

        public ItemViewHolder(View view, ItemAdapter.OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void  onClick(View view) {
            if (this.listener != null) {
                this.listener.onItemClick(view, this.getAdapterPosition());
            }
        }
    }
}
