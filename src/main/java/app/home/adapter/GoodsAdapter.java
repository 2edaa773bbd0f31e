/*
 * Binds goods entries into a horizontal row of cards showing cover, stock, name and price, and
 * takes the list and click handling from ItemAdapter. Each GoodsViewHolder picks its card margins
 * from its position, so the row gets a wider gap at both outer ends than between cards.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.GoodsEntity;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;

public class GoodsAdapter extends ItemAdapter<GoodsEntity> {
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ((GoodsAdapter.GoodsViewHolder) holder).bind(position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_appmall_good, parent, false);
        // The holder gets the listener stored in the base class when it is created, so
        // setOnItemClickListener must be called before rows are created to take effect.
        return new GoodsAdapter.GoodsViewHolder(view, this.clickListener);
    }

     private class GoodsViewHolder extends ItemViewHolder {
         private ImageView coverView;
         private TextView stockView;
         private TextView nameView;
         private TextView priceView;
         private CardView cardView;

         public GoodsViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);

            coverView = itemView.findViewById(R.id.iv_good_cover);
            stockView = itemView.findViewById(R.id.tv_stocknum);
            nameView = itemView.findViewById(R.id.tv_good_name);
            priceView = itemView.findViewById(R.id.tv_good_price);
            cardView = itemView.findViewById(R.id.rootCard);
         }

         public void bind(int position) {
             // The cast requires the card's parent to be a LinearLayout; the params object is
             // changed in place.
             LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
             // Margins: the first card gets 12dp left, the last card 9dp left and 12dp right, and
             // middle cards 9dp left. With a single item, position 0 is also the last, but the
             // first branch wins, so it gets only the 12dp left margin.
             if (position == 0){
                 layoutParams.setMargins(context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_12DP),0,0,0);
             } else
                 if (position == items.size() - 1) {
                     layoutParams.setMargins(context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_9DP),0,context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_12DP),0);
                 } else {
                     layoutParams.setMargins(context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_9DP),0,0,0);
                 }
             GoodsEntity goodsEntity = items.get(position);
             GlideImageLoader.getInstance(context).displayImage(goodsEntity.getThumb_url(), coverView, ImageOptionsUtils.getGlideOptions(19));
             // The stock line is the inventory label string with the count appended directly.
             stockView.setText(context.getString(R.string.inventory) + goodsEntity.getInventory());
             nameView.setText(goodsEntity.getName());
             // The price goes through a format string resource that takes the integral value.
             priceView.setText(context.getString(R.string.good_price, goodsEntity.getIntegral()));
         }
     }
}
