/*
 * Feeds NewItem entries to a horizontal list where each row is a HorizontalSpecialItemView built
 * in code with the current style. Binding hands the whole item to that view. The list, the style
 * and the click listener are set through setters. The listener and the style are read only when a
 * view holder is created.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.HorizontalSpecialItemView;

import java.util.List;

public class HorizontalSpecialAdapter extends ItemAdapter<NewItem> {

    private OnItemClickListener listener;

    private int itemStyle;

    public HorizontalSpecialAdapter(Context context) {
        // Sets the inherited context, which onCreateViewHolder needs to build item views.
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        HorizontalSpecialViewHolder specialViewHolder = (HorizontalSpecialViewHolder) holder;
        specialViewHolder.bindData(items.get(position));

    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The style is fixed when the view is constructed.
        HorizontalSpecialItemView itemView = new HorizontalSpecialItemView(context, itemStyle);
        return new HorizontalSpecialViewHolder(itemView, listener);
    }

    public void setItems(List<NewItem> items) {
        // Replaces the list reference and rebinds every row.
        this.items = items;
        notifyDataSetChanged();
    }

    private class HorizontalSpecialViewHolder extends ItemViewHolder {

        public HorizontalSpecialViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
        }

        public void bindData(NewItem item) {
            // Always true for views from onCreateViewHolder.
            if (itemView instanceof HorizontalSpecialItemView) {
                ((HorizontalSpecialItemView) itemView).bind(item);
            }
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemStyle(int itemStyle) {
        // notifyDataSetChanged rebinds existing rows, but bind gets no style, so a new style
        // reaches only item views created after this call.
        this.itemStyle = itemStyle;
        notifyDataSetChanged();
    }
}
