/*
 * Binds NewItem news entries into two-column waterfall cards from the same layout_waterfall_item
 * layout. The account row shows only for entries with a real account id, and the cover height
 * comes from the thumb ratio. The click listener is kept in this class's own field and handed to
 * each holder as it is created in onCreateViewHolder.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;

public class WaterfallNewsAdapter extends ItemAdapter<NewItem> {


    private OnItemClickListener listener;

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemHolder, int position) {
        WaterfallNewsViewHolder holder = (WaterfallNewsViewHolder) itemHolder;
        holder.bindData(items.get(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_waterfall_item, parent, false);
        // Uses the field set by setOnItemClickListener, which is null until that method is called.
        return new WaterfallNewsViewHolder(view, listener);
    }


    private class WaterfallNewsViewHolder extends ItemViewHolder {

        private LinearLayout accountLayout;
        private LinearLayout frameLayout;
        private ImageView coverImage;
        private ImageView accountAvatar;
        private ImageView playIcon;
        private TextView titleView;
        private TextView accountNameView;


        public WaterfallNewsViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            accountLayout = itemView.findViewById(R.id.ll_account);
            frameLayout = itemView.findViewById(R.id.ll_frame);
            coverImage = itemView.findViewById(R.id.iv_cover);
            accountAvatar = itemView.findViewById(R.id.iv_account);
            titleView = itemView.findViewById(R.id.tv_title);
            accountNameView = itemView.findViewById(R.id.tv_account);
            playIcon = itemView.findViewById(R.id.icon_play);

        }

        public void bindData(NewItem newItem) {

            String accountId = newItem.account_id;
            // A null, empty or "0" account id hides the account row. When the row is shown, the
            // name and avatar come from the entry's own account fields.
            if (accountId == null||TextUtils.isEmpty(accountId) || accountId.equals("0")) {
                accountLayout.setVisibility(View.GONE);
            } else {
                accountLayout.setVisibility(View.VISIBLE);
                accountNameView.setText(newItem.getAccount_name());
                GlideImageLoader.getInstance(context).displayImage(newItem.getAccount_avatar(), accountAvatar, ImageOptionsUtils.getGlideOptions(16));
            }
            //标题
            titleView.setText(newItem.getTitle());
            //设置图片
            //获取屏幕宽度
            int imageWidth = (DeviceUtils2.getScreenWidth(context) - context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_45DP)) / 2;
            //设置图片容器宽度
            frameLayout.getLayoutParams().width = imageWidth;
            //获取thumb
            String thumb = newItem.getThumb();
            // With no thumb, the cover and the play icon are hidden.
            if (thumb == null || TextUtils.isEmpty(thumb)) {
                coverImage.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
            } else {
                coverImage.setVisibility(View.VISIBLE);
                // The play icon shows only when appid is 4.
                playIcon.setVisibility(newItem.getAppid() == 4 ? View.VISIBLE : View.GONE);
                ViewGroup.LayoutParams params = coverImage.getLayoutParams();
                double ratio = newItem.getReal_thumb_ratio();
                // A zero ratio hides the cover and the play icon again. The height below then
                // becomes 0, and the image load call still runs.
                if(ratio ==0d) {
                   coverImage.setVisibility(View.GONE);
                   playIcon.setVisibility(View.GONE);
                }
                // The height is the card width times the ratio, truncated. The width is (screen
                // width minus 45dp in px) / 2, so a 1080 px screen with a 135 px margin gives 472,
                // and a ratio of 0.75 gives 354.
                params.height = (int) (imageWidth * ratio);
                GlideImageLoader.getInstance(context).displayImage(newItem.getThumb(), coverImage, ImageOptionsUtils.getGlideOptions(7));
            }

        }
    }


}
