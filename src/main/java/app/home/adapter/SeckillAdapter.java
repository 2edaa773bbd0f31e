/*
 * Renders flash-sale goods. Each row shows the sale and original prices, a countdown to the end of
 * the sale, a thumbnail, the name and the stock. setItems stores the price unit keyword before
 * handing the list to setContextAndItems, so each bind reads the keyword for that list. The
 * countdown length comes from the entity's now_time and off_time strings, not from the device
 * clock.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.GoodsEntity;
import com.drabetro.cloud.views.TimeTextView;
import com.linker.hbyt.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SeckillAdapter extends ItemAdapter<GoodsEntity> {

    private OnItemClickListener listener;
    /**
     * Unit text placed after both prices through the score_price format string.
     */
    private String keyword;

    public SeckillAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(items.get(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.integarl_item_recyclerview, parent, false);
        return new ViewHolder(view, listener);
    }

    public void setItems(List<GoodsEntity> items, String keyword) {
        this.keyword = keyword;
        setContextAndItems(context, items);
    }

    class ViewHolder extends ItemViewHolder {
        private TextView nameView;
        private TextView numView;
        private TextView priceView;
        private TimeTextView timeView;
        private TextView originalPriceView;
        private ImageView iconView;

        public ViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            nameView = view.findViewById(R.id.name);
            numView = view.findViewById(R.id.num);
            priceView = view.findViewById(R.id.seckill_tv_price);
            timeView = view.findViewById(R.id.seckill_time_tv);
            originalPriceView = view.findViewById(R.id.seckill_tv_price_original);
            iconView = view.findViewById(R.id.seckill_iv_icon);
        }

        public void bind(GoodsEntity item) {
            // limit_integral fills the sale price and integral fills the original price, which is
            // drawn struck through.
            priceView.setText(String.format(context.getString(R.string.score_price), item.getLimit_integral(), keyword));
            originalPriceView.setText(String.format(context.getString(R.string.score_price), item.getIntegral(), keyword));
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Both strings are parsed with this pattern. A null string or a parse failure leaves
            // the time value at 0.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long nowTime = 0, endTime = 0;
            String now = item.getNow_time();
            String end = item.getOff_time();
            if (end != null && now != null) {
                try {
                    nowTime = format.parse(now).getTime();
                    endTime = format.parse(end).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // For example, an off_time 90 seconds after now_time gives remain 90000 ms. When
            // either string is null, both times stay 0, so remain is 0 and no countdown starts.
            long remain = endTime - nowTime;
            timeView.setTimes(remain);
            if (remain != 0) {
                timeView.startCountdown();
            }
            AppImageUtils.setNewsItemImage(context, item.getThumb_url(), iconView, ImageOptionsUtils.getListOptions(0), R.drawable.loadfail_default_bg);
            nameView.setText(item.getName());
            // The stock count is filled into the inventory_number format string.
            String stock = String.format(context.getString(R.string.inventory_number), item.getInventory());
            numView.setText(stock);
        }
    }
}
