/*
 * Binds short news rows, each with a dot in the theme color, a title and a published-time text.
 * onCreateViewHolder inflates the row and passes the listener current at that moment to the
 * holder. onBindViewHolder delegates to the holder, which reads the item by position from the
 * adapter's items list. The listener is set through setOnItemClickListener.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.linker.hbyt.R;

public class NewsChildAdapter extends ItemAdapter<NewItem> {

    /**
     * Captured per holder at creation, so a listener must be set before rows are created for them
     * to receive it.
     */
    private OnItemClickListener listener;

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        NewsChildViewHolder childViewHolder = (NewsChildViewHolder) holder;
        childViewHolder.bindPosition(position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_24news_child_item,
                parent, false);
        return new NewsChildViewHolder(view, listener);
    }

    public void setMaxItems(int maxItems) {

    }


    public class NewsChildViewHolder extends ItemViewHolder {

        private final View itemDot;
        private final TextView titleView;
        private final TextView timeView;

        public NewsChildViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            itemDot = view.findViewById(R.id.viewDot);
            titleView = view.findViewById(R.id.tv_title);
            timeView = view.findViewById(R.id.tv_time);
        }

        public void bindPosition(int position) {
            NewItem item = items.get(position);
            // The theme color is read on every bind rather than once, so recycled rows take the
            // color current at bind time.
            itemDot.setBackgroundColor(ActivityUtils.getThemeColor(context));
            titleView.setText(item.getTitle());
            timeView.setText(item.getPublishedNew());
        }
    }
}
