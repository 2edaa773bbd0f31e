/*
 * Shows category names as tab-like text views; selectedStates holds one flag per item that decides
 * whether the tab looks selected. A click only reports the position to OnCategoryClickListener and
 * never changes selectedStates. The listener's owner must update the list from getSelectedStates
 * and refresh the adapter.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题分类
 */
public class SpecialCategoryAdapter extends BaseListAdapter<String> {

    private List<Boolean> selectedStates = new ArrayList<>();
    private OnCategoryClickListener categoryListener;

    public SpecialCategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.special_category_item, null);
            holder = new CategoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    /**
     * Returns the stored list itself, not a copy, so callers change the selection through it.
     */
    public List<Boolean> getSelectedStates() {
        return selectedStates;
    }

    /**
     * Keeps the current context and replaces only the items.
     */
    public void updateItems(List<String> items) {
        setContextAndItems(context, items);
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        categoryListener = listener;
    }

    class CategoryViewHolder {
        TextView titleView;

        public CategoryViewHolder(View view) {
            titleView = view.findViewById(androidx.core.R.id.text);
        }

        public void bind(int position) {
            titleView.setText(items.get(position));
            // A new listener is set on every bind, so a recycled view reports its current
            // position.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (categoryListener != null) categoryListener.onClick(position);
                }
            });
            // Styling is applied only when a flag exists for this position. Without one, the view
            // keeps the background and text color it already had, from the layout or an earlier
            // bind.
            if (selectedStates.size() > position) {
                int backgroundColor = context.getResources().getColor(R.color.color_f8f9fb);
                int radius = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP);
                titleView.setBackground(ShapeUtils.createRectangleGradientDrawable(radius, backgroundColor));
                applyTabStyle(titleView, selectedStates.get(position));
            }
        }
    }

    private void applyTabStyle(TextView view, boolean selected) {
        int themeColor = ActivityUtils.getThemeColor(context);
        int defaultColor = context.getResources().getColor(R.color.color_f8f9fb);
        int textColor = context.getResources().getColor(R.color.color_909090);
        // The cast relies on the background set just before in bind being a GradientDrawable. Both
        // gradient colors are set equal, giving a solid fill: the theme color with white text when
        // selected, otherwise color_f8f9fb with color_909090 text.
        GradientDrawable btnDrawable = (GradientDrawable) view.getBackground();

        if (selected) {
            btnDrawable.setColors(new int[]{themeColor, themeColor});
            view.setTextColor(Color.WHITE);
        } else {
            btnDrawable.setColors(new int[]{defaultColor, defaultColor});
            view.setTextColor(textColor);
        }
    }

    public interface OnCategoryClickListener {
        void onClick(int position);
    }
}
