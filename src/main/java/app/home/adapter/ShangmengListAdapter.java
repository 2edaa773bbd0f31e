/*
 * Lists shop entries from RongJunDataList in a recycler view, binding each into the same
 * item_shangmeng_list layout. The entry's model value is reported as the view type. When binding,
 * model 1 shows one large cover and any other model shows a group of three images. The avatar,
 * title, location line, service count and discount text are filled the same way in both branches.
 * Taps on a row go to an optional ShopClickListener with the position, the row view and the shop
 * id.
 */
package app.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.rongjun.code.entity.RongJunDataList;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.cloud.views.RoundImageView;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.linker.hbyt.R;

public class ShangmengListAdapter extends BaseRecyclerAdapter<RongJunDataList.ListBean> {

    /**
     * Read at tap time, so it can be set or replaced after rows are bound.
     */
    private ShopClickListener listener;
    private Context context;

    /**
     * Returns the recycler view passed to the constructor.
     */
    public RecyclerViewWithHeaderFooter getRecyclerView() {
        return recyclerView;
    }

    private RecyclerViewWithHeaderFooter recyclerView;

    public ShangmengListAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
        this.context = context;
    }

    public void setShopClickListener(ShopClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder rawHolder, int position) {
        final RongJunDataList.ListBean newItem = dataList.get(position);
        // Logs the thumb count, or "null" when the entry has no thumb list.
        LogUtils.info("TAG", "newItem>>" + (newItem.getThumb() == null ? "null" : newItem.getThumb().size() + ""));
        final ShangmengViewHolder holder = (ShangmengViewHolder) rawHolder;
        // Used as the view type, but every type inflates the same layout, so it only selects which
        // image group is shown.
        int viewType =newItem.getModel();
        String discount = newItem.getDescription();
        //商家图片不是3张
        if (viewType == 1) {
            // Model 1 shows the single large cover. Both visibilities are set on every bind
            // because holders are reused across models.
            holder.bigImage.setVisibility(View.VISIBLE);
            holder.threePicLayout.setVisibility(View.GONE);
            //头像
            ImageLoaderUtils.displayImage(newItem.getIco(), holder.headImage, ImageOptionsUtils.getListOptions(15));
            //设置封面图片
            if (newItem.getThumb() != null && newItem.getThumb().size() > 0) {
                // The first thumb is the cover. When there is no thumb, null is passed instead of
                // skipping the call, so every bind updates this image view.
                ImageLoaderUtils.displayImage(newItem.getThumb().get(0), holder.bigImage, ImageOptionsUtils.getListOptions(15));
            } else {
                ImageLoaderUtils.displayImage(null, holder.bigImage, ImageOptionsUtils.getListOptions(15));
            }
            //设置标题
            holder.nameView.setText(newItem.getTitle());
            //设置位置、服务项目、服务次数
            String distance = newItem.getDistance();
            // A missing distance becomes an empty string so the separator is dropped.
            if (TextUtils.isEmpty(distance)) {
                distance = "";
            }
            // For example, distance "1.2km", district "A" and category "B" give "1.2km·A B "; with
            // no distance the text is "A B ".
            holder.locationView.setText(distance + (TextUtils.isEmpty(distance) ? "" : "·") + newItem.getDistrict() + " " + newItem.getCategoryname() + " ");
            holder.serviceCountView.setText("崇军服务次数 ：" + newItem.getCount());
            //优惠项目
            if (!TextUtils.isEmpty(discount)) {
                holder.discountView.setText(newItem.getDescription());
            } else {
                // Cleared explicitly so a recycled row does not keep an earlier shop's discount.
                holder.discountView.setText("");
            }

        } else {
            // Any model other than 1, including 0, uses the three-image group.
            holder.bigImage.setVisibility(View.GONE);
            holder.threePicLayout.setVisibility(View.VISIBLE);
            //头像
            ImageLoaderUtils.displayImage(newItem.getIco(), holder.headImage, ImageOptionsUtils.getListOptions(15));
            if (newItem.getThumb() != null) {
                // Thumbs fill the left, top and bottom images in that order. For example, two
                // thumbs fill left and top, and null is passed for bottom.
                int length = newItem.getThumb().size();
                //设置封面图片
                if (length > 0) ImageLoaderUtils.displayImage(newItem.getThumb().get(0), holder.leftImage, ImageOptionsUtils.getListOptions(15));

                if(length <= 0){
                    ImageLoaderUtils.displayImage(null, holder.leftImage, ImageOptionsUtils.getListOptions(15));
                }

                if (length > 1) ImageLoaderUtils.displayImage(newItem.getThumb().get(1), holder.topImage, ImageOptionsUtils.getListOptions(15));
                if(length <= 1){
                    ImageLoaderUtils.displayImage(null, holder.topImage, ImageOptionsUtils.getListOptions(15));
                }
                if (length > 2) ImageLoaderUtils.displayImage(newItem.getThumb().get(2), holder.bottomImage, ImageOptionsUtils.getListOptions(15));
                if(length <= 2){
                    ImageLoaderUtils.displayImage(null, holder.bottomImage, ImageOptionsUtils.getListOptions(15));
                }
            } else {
                // A null thumb list passes null to all three images.
                ImageLoaderUtils.displayImage(null, holder.topImage, ImageOptionsUtils.getListOptions(15));
                ImageLoaderUtils.displayImage(null, holder.leftImage, ImageOptionsUtils.getListOptions(15));
                ImageLoaderUtils.displayImage(null, holder.bottomImage, ImageOptionsUtils.getListOptions(15));
            }
            //设置标题
            holder.nameView.setText(newItem.getTitle());
            //设置位置信息、服务项目、服务次数
            String distance = newItem.getDistance();
            if (TextUtils.isEmpty(distance)) {
                distance = "";
            }
            holder.locationView.setText(distance + (TextUtils.isEmpty(distance) ? "" : "·") + newItem.getDistrict() + " " + newItem.getCategoryname() + " ");
            holder.serviceCountView.setText("崇军服务次数 ：" + newItem.getCount());
            //优惠项目
            if (!TextUtils.isEmpty(discount)) {
                holder.discountView.setText(newItem.getDescription());
            } else {
                holder.discountView.setText("");
            }
        }
        // A new listener on each bind captures this row's entry and its position as it was at bind
        // time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Nothing happens when no listener is set.
                    listener.onShopClick(position, holder.itemView, newItem.getShopid());
                }
            }
        });

    }

    @Override
    protected boolean hasMultipleViewTypes() {
        return true;
    }

    @Override
    public int getContentItemViewType(int position) {
        RongJunDataList.ListBean newItem = dataList.get(position);
        // Returns the raw model value, so any model number is passed through as a type code.
        return newItem.getModel();
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The same layout is used for every model; the bind step switches between the image
        // groups.
        return new ShangmengViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shangmeng_list, parent, false));
    }

    public interface ShopClickListener{
        /**
         * Receives the adapter position, the tapped row's itemView and the shop id.
         */
        void onShopClick(int position,View view, String id);
    }

    public class ShangmengViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private RoundImageView headImage;
        private RoundImageView bigImage;
        private RoundImageView leftImage;
        private RoundImageView topImage;
        private RoundImageView bottomImage;
        private TextView nameView;
        private TextView locationView;
        private TextView serviceCountView;
        private TextView discountView;
        private RelativeLayout threePicLayout;
        private RelativeLayout itemLayout;

        public ShangmengViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_head);
            bigImage = itemView.findViewById(R.id.iv_round_big);
            leftImage = itemView.findViewById(R.id.iv_round_left);
            topImage = itemView.findViewById(R.id.iv_round_top);
            bottomImage = itemView.findViewById(R.id.iv_round_botoom);
            nameView = itemView.findViewById(R.id.tv_name);
            locationView = itemView.findViewById(R.id.tv_location);
            serviceCountView = itemView.findViewById(R.id.tv_service_count);
            discountView = itemView.findViewById(R.id.tv_zhekou);
            threePicLayout = itemView.findViewById(R.id.rl_three_pic);
            itemLayout = itemView.findViewById(R.id.rl_item_shangmeng);
        }
    }
}
