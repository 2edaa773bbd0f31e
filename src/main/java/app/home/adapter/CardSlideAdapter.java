/*
 * Shows news items as card slides sized from the screen width. onCreateViewHolder inflates the
 * card layout and passes in the listener stored by setOnItemClickListener. onBindViewHolder fills
 * the title, tag and cover, then resizes the card. With exactly one item, the card is flat and
 * spans the full screen width. With more than one item, the card is inset from both edges and
 * raised with elevation.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.utils.TagViewUtils;
import com.linker.hbyt.R;

public class CardSlideAdapter extends ItemAdapter<NewItem> {
    /**
     * The override below stores the listener here without calling super. onCreateViewHolder reads
     * it, so only holders created after it is set receive it.
     */
    protected OnItemClickListener listener;

    public CardSlideAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        CardSlideHolder cardSlideHolder = (CardSlideHolder) holder;
        NewItem item = items.get(position);
        cardSlideHolder.title.setText(item.getTitle());
        // Chooses the tag. A poster_id of 0 binds a tag from the item's appid. Any other poster_id
        // binds the fixed value -2 when has_ident is true. Otherwise the tag row is hidden.
        if (item.getPoster_id() == 0) {
            TagViewUtils.bindTag(context, cardSlideHolder.tagLayout, cardSlideHolder.tag, cardSlideHolder.tagIcon, item.getAppid(), R.color.color_ffffff, true);
        } else {
            if (item.isHas_ident()) {
                TagViewUtils.bindTag(context, cardSlideHolder.tagLayout, cardSlideHolder.tag, cardSlideHolder.tagIcon, -2, R.color.color_ffffff, true);
            } else {
                cardSlideHolder.tagLayout.setVisibility(View.GONE);
            }
        }
        ImageLoaderUtils.displayImage(item.getThumb(), cardSlideHolder.cover, ImageOptionsUtils.getListOptions(10));
        int screenWidth = DeviceUtils2.getScreenWidth(context);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) cardSlideHolder.cardView.getLayoutParams();
        // The count is read on every bind, so the layout mode follows the list size at that
        // moment.
        if (getItemCount() == 1) {
            cardSlideHolder.cardView.setCardElevation(0);
            cardSlideHolder.cardView.setMaxCardElevation(0);
            cardSlideHolder.cardView.setUseCompatPadding(false);
            layoutParams.width = screenWidth;
            layoutParams.setMargins(0, 0, 0, 0);
            // The division runs before the multiplication and truncates. For example, a width of
            // 1080 gives 1080/16 = 67, then 67*9 = 603, not 607.
            layoutParams.height = layoutParams.width / 16 * 9;
        } else {
            cardSlideHolder.cardView.setUseCompatPadding(true);
            cardSlideHolder.cardView.setMaxCardElevation(context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_4DP));
            cardSlideHolder.cardView.setCardElevation(context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_4DP));
            // Width is the screen less 24dp on each side. On a 1080px screen where 1dp is 3px,
            // that is 1080 - 144 = 936.
            layoutParams.width = (int) (screenWidth - context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_24DP) * 2);
            layoutParams.setMargins((int) context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_2DP), 0, (int) context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_2DP), 0);
            // The height is the truncated 16:9 height plus twice the 4dp elevation. With a width
            // of 936, that is 58*9 + 24 = 546 px.
            layoutParams.height = (int) (layoutParams.width / 16 * 9 + context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_4DP) * 2);
        }
        // Reassigning the params, which were changed in place, makes the new size and margins take
        // effect.
        cardSlideHolder.cardView.setLayoutParams(layoutParams);
    }

    @Override
    public CardSlideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated against the parent without attaching it, so the root gets layout
        // params from the parent. The cast in onBindViewHolder relies on this.
        View cardSlideView = LayoutInflater.from(context).inflate(R.layout.card_slide_view_item, parent, false);
        return new CardSlideHolder(cardSlideView, listener);
    }

    /**
     * Holds the card's views, looked up once per inflated layout so each bind reuses them.
     */
    public static class CardSlideHolder extends ItemViewHolder {
        public TextView title;
        public ImageView cover;
        public TextView tag;
        public LinearLayout tagLayout;
        public TextView tagIcon;
        public CardView cardView;

        public CardSlideHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView, clickListener);
            title = itemView.findViewById(R.id.tv_title_card_slide);
            cover = itemView.findViewById(R.id.iv_card_slide);
            tag = itemView.findViewById(R.id.tv_tag_card_slide);
            tagLayout = itemView.findViewById(R.id.tag_ll_card_slide);
            tagIcon = itemView.findViewById(R.id.tv_tag_ic_card_slide);
            cardView = itemView.findViewById(R.id.card_view_slide_item);
        }

    }


}
