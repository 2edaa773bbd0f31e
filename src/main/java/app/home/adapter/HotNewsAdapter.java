/*
 * Lists hot news items and sizes the list itself. The constructor fixes the RecyclerView's height
 * before any row is bound. onCreateViewHolder inflates a row, tints its number with the theme
 * color and passes clickListener to the holder. onBindViewHolder then fills the number from the
 * item's id and the title from its title.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.linker.hbyt.R;

import java.util.List;

/**
 * The 24-hour hot news, each its number (the item's id) and title. Collapsed, the list is one row high (a ticker);
 * expanded, as high as all its rows.
 */
public class HotNewsAdapter extends ItemAdapter<NewItem> {

    public HotNewsAdapter(Context context, RecyclerView recyclerView, boolean expanded, List<NewItem> items) {
        this.context = context;
        this.items = items;
        // WRAP_CONTENT lets the list grow to hold every row; otherwise the height is the
        // DIMEN_40DP size, so only one row shows.
        recyclerView.getLayoutParams().height = expanded ? ViewGroup.LayoutParams.WRAP_CONTENT
                : context.getResources().getDimensionPixelSize(R.dimen.DIMEN_40DP);
        // The height is changed on the existing layout params object, so requestLayout is needed
        // for the new size to be measured.
        recyclerView.requestLayout();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_24_hot_news, parent, false);
        ((TextView) view.findViewById(R.id.tv_num)).setTextColor(ActivityUtils.getThemeColor(context));
        return new ItemViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        NewItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_num)).setText(item.id);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.getTitle());
    }
}
