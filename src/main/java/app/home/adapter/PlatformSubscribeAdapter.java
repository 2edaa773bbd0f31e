/*
 * Fills ListView rows for subscribed accounts. Each row shows the account avatar (or a fixed image
 * for accounts whose isblack is 1), the account name, the latest content time and title, and a
 * badge with the dot count. Row views are reused through a holder stored under the layout id as
 * the tag key.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 订阅号列表
 */
public class PlatformSubscribeAdapter extends BaseListAdapter<PlatformDetailEntity> {
    public PlatformSubscribeAdapter(Context context, List<PlatformDetailEntity> items) {
        initData(context, items);
    }


    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        PlatformViewHolder holder;
        // A recycled view without a holder under this key is inflated again rather than cast.
        if (convertView == null || convertView.getTag(R.layout.platform_subscribe_item) == null) {
            convertView = View.inflate(context, R.layout.platform_subscribe_item, null);
            holder = new PlatformViewHolder(convertView);
            convertView.setTag(R.layout.platform_subscribe_item, holder);
        } else {
            holder = (PlatformViewHolder) convertView.getTag(R.layout.platform_subscribe_item);
        }
        // Resets the image to the placeholder first, so a recycled row does not keep the previous
        // account's image while the new one loads.
        holder.platformImage.setImageResource(R.drawable.loading_default_bg);
        if (items.get(position).getIsblack() == 1) {
            holder.platformImage.setImageResource(R.drawable.black_platform);
        } else {
            ImageLoader.getInstance().displayImage(items.get(position).getAvatar(), holder.platformImage, ImageOptionsUtils.getListOptions(16));
        }
        holder.titleView.setText(items.get(position).getAccountName());
        holder.timeView.setText(items.get(position).getContentTime());
        holder.abstractView.setText(items.get(position).getContentTitle());
        // The badge is hidden at zero and shown otherwise; its text is set in either case.
        if (items.get(position).getDotnum() == 0) {
            holder.newsCountView.setVisibility(View.GONE);
        } else {
            holder.newsCountView.setVisibility(View.VISIBLE);
        }

        // Counts above 99 collapse to a fixed ellipsis. For example, 150 shows "···" while 42
        // shows "42".
        if (items.get(position).getDotnum() > 99) {
            holder.newsCountView.setText("···");
        } else {
            holder.newsCountView.setText("" + items.get(position).getDotnum());
        }

        return convertView;
    }

    class PlatformViewHolder {
        ImageView platformImage;
        TextView titleView;
        TextView timeView;
        TextView abstractView;
        TextView newsCountView;

        public PlatformViewHolder(View view) {
            platformImage = view.findViewById(R.id.platform_img);
            titleView = view.findViewById(R.id.platform_news_title);
            timeView = view.findViewById(R.id.tv_time);
            abstractView = view.findViewById(R.id.tv_abstract);
            newsCountView = view.findViewById(R.id.tv_news_sum);
        }
    }
}
