/*
 * Shows broadcast dates as week-and-day cells, with the selected date in the theme colour and
 * underlined. An entry whose start-end range contains the current device time is labelled as
 * today. With two columns, a compact style replaces the underline and the colours; it is applied
 * after the normal styling, so it takes precedence. The click listener is passed to each holder
 * when it is created, so setDateClickListener must be called before holders are built.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.TvBroadcastDateEntity;
import com.linker.hbyt.R;

import java.util.List;

/**
 * 直播的日期adpater
 */
public class TvDateAdapter extends ItemAdapter<TvBroadcastDateEntity> {

    private OnItemClickListener listener;
    private int selectedColor;
    private int columns;

    public TvDateAdapter(Context context, List<TvBroadcastDateEntity> items) {
        // Defaults to one column, which uses the underline style.
        this(context, items, 1);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        TvBroadcastDateEntity entity = items.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.weekView.setText(entity.getWeek());
        viewHolder.dayView.setText(entity.getDay());
        // The line colour is set on every bind, even when the line is hidden, so it always matches
        // the theme colour read in the constructor.
        viewHolder.selectLineView.setBackgroundColor(selectedColor);

        if (entity.isSelected()) {
            viewHolder.dayView.setTextColor(selectedColor);
            viewHolder.weekView.setTextColor(selectedColor);
            viewHolder.selectLineView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.weekView.setTextColor(context.getResources().getColor(R.color.color_333333));
            viewHolder.dayView.setTextColor(context.getResources().getColor(R.color.color_666666));
            viewHolder.selectLineView.setVisibility(View.GONE);
        }

        long nowTime = System.currentTimeMillis();
        // Start and end are in seconds. Multiplying by 1000L turns them into milliseconds using
        // long arithmetic; for example, a start of 3600 s becomes 3,600,000 ms before it is
        // compared with the current time.
        if (nowTime >= entity.getStartTime() * 1000L && nowTime <= entity.getEndTime() * 1000L) {
            viewHolder.weekView.setText(context.getString(R.string.today_day));
        }
        // The compact style hides the underline and the spacer, uses the dotted day text, and
        // shows white text when selected and grey otherwise.
        if (columns == 2) {
            viewHolder.selectLineView.setVisibility(View.GONE);
            viewHolder.dayView.setText(entity.getDay_dot());
            if (entity.isSelected()) {
                viewHolder.weekView.setTextColor(Color.WHITE);
                viewHolder.dayView.setTextColor(Color.WHITE);
            } else {
                viewHolder.weekView.setTextColor(context.getResources().getColor(R.color.color_ababab));
                viewHolder.dayView.setTextColor(context.getResources().getColor(R.color.color_ababab));
            }
            viewHolder.spaceView.setVisibility(View.GONE);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tvb_date_item, parent, false);
        return new ViewHolder(view, listener);
    }

    public void setDateClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The theme colour is read once here and reused on every bind.
     */
    public TvDateAdapter(Context context, List<TvBroadcastDateEntity> items, int columns) {
        this.context = context;
        this.items = items;
        this.columns = columns;
        selectedColor = ActivityUtils.getThemeColor(context);
    }

    class ViewHolder extends ItemViewHolder {

        public TextView weekView, dayView;
        public View selectLineView;
        public View spaceView;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            weekView = itemView.findViewById(R.id.week);
            dayView = itemView.findViewById(R.id.day);
            selectLineView = itemView.findViewById(R.id.select_line);
            spaceView = itemView.findViewById(R.id.week_day_space);
        }
    }
}
