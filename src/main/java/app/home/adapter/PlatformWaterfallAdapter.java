/*
 * Binds PlatformItem entries into two-column waterfall cards built from layout_waterfall_item.
 * Each card is sized in code: its width is half of the screen width minus a fixed 45dp margin, and
 * the cover height follows the item's thumb ratio. The account row and the cover are hidden when
 * the account name or thumb is missing. New pages are appended through addItems, which notifies
 * only the inserted range.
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
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;

import java.util.List;

public class PlatformWaterfallAdapter extends ItemAdapter<PlatformItem> {

    @Override
    public void onBindViewHolder(ItemViewHolder itemHolder, int position) {
        PlatformWaterfallViewHolder holder = (PlatformWaterfallViewHolder) itemHolder;
        holder.bindItem(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_waterfall_item, parent, false);
        return new PlatformWaterfallViewHolder(view, clickListener);
    }

    private class PlatformWaterfallViewHolder extends ItemViewHolder {

        private LinearLayout accountLayout;
        private LinearLayout frameLayout;
        private ImageView coverImage;
        private ImageView accountAvatar;
        private ImageView playIcon;
        private TextView titleView;
        private TextView accountNameView;

        public PlatformWaterfallViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            accountLayout = itemView.findViewById(R.id.ll_account);
            frameLayout = itemView.findViewById(R.id.ll_frame);
            coverImage = itemView.findViewById(R.id.iv_cover);
            accountAvatar = itemView.findViewById(R.id.iv_account);
            playIcon= itemView.findViewById(R.id.icon_play);
            titleView = itemView.findViewById(R.id.tv_title);
            accountNameView = itemView.findViewById(R.id.tv_account);
        }

        public void bindItem(int position) {
            PlatformItem item = items.get(position);
            //设置账号信息
            String accountName = item.getAccount_name();
            // A null or empty account name hides the whole account row, avatar included.
            if (accountName == null||TextUtils.isEmpty(accountName)) {
                accountLayout.setVisibility(View.GONE);
            } else {
                accountLayout.setVisibility(View.VISIBLE);
                accountNameView.setText(accountName);
                GlideImageLoader.getInstance(context).displayImage(item.getAvatar(), accountAvatar, ImageOptionsUtils.getGlideOptions(16));
            }
            //标题
            titleView.setText(item.getTitle());
            //设置图片
            //获取屏幕宽度
            int imageWidth = (DeviceUtils2.getScreenWidth(context) - context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_45DP)) / 2;
            //设置图片容器宽度
            frameLayout.getLayoutParams().width = imageWidth;
            //获取thumb
            String thumb =item.getThumb();
            // With no thumb, both the cover and the play icon are hidden, leaving a text-only
            // card.
            if (thumb == null || TextUtils.isEmpty(thumb)) {
                coverImage.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
            } else {
                // The play icon shows only for items whose appid is 4.
                playIcon.setVisibility(item.getAppid() == 4 ? View.VISIBLE : View.GONE);
                coverImage.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = coverImage.getLayoutParams();
                double ratio = item.getReal_thumb_ratio();
                // A zero ratio falls back to 0.56, so the cover never collapses to zero height.
                ratio = ratio == 0d ? 0.56 : ratio;
                // The height is the card width times the ratio, truncated. For example, with a
                // 1080 px screen and 45dp resolving to 135 px, the width is (1080 - 135) / 2 =
                // 472, and a ratio of 0.56 gives 264.
                params.height = (int) (imageWidth * ratio);
                GlideImageLoader.getInstance(context).displayImage(item.getThumb(), coverImage, ImageOptionsUtils.getGlideOptions(7));
            }

        }
    }

    @Override
    public void addItems(List<PlatformItem> platformItems) {
        // A null list is ignored and nothing is notified.
        if (platformItems == null) {
            return;
        }
        items.addAll(platformItems);
        // The inserted range starts at the old size. For example, 10 items plus 4 gives a size of
        // 14 and notifies positions 10 to 13.
        notifyItemRangeInserted(items.size() - platformItems.size(), platformItems.size());
    }

}
