/*
 * Lists TV broadcast entries and highlights one selected row. setSelectedPosition moves the
 * highlight and redraws the list. Row views are recycled through a ViewHolder stored as the view's
 * tag.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.linker.hbyt.R;

public class TvBroadcastAdapter extends BaseListAdapter<TvBroadcastItemEntity> {
    /**
     * Starts at 0, so the first entry is highlighted until another one is chosen.
     */
    private int selectedPosition = 0;

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tv_broadcast_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(items.get(position));
        // Both branches set the background and the text colour, so a recycled view never keeps an
        // earlier row's highlight.
        if (position == selectedPosition) {
            convertView.setBackgroundResource(R.drawable.bg_play_now);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.background_tab_pressed));

        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_404040));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_8F8F8F));
        }
        return convertView;
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    class ViewHolder {

        TextView titleView;

        public ViewHolder(View itemView) {
            titleView = itemView.findViewById(R.id.tv_broadcast_name);
        }

        private void bind(TvBroadcastItemEntity item) {
            titleView.setText(item.getName());
        }
    }
}
