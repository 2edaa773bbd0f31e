/*
 * Renders topic news in one of two layouts fixed by the constructor: a viewType of 0 gives
 * big-picture news rows, and any other value gives small slide tiles. The constructor's value
 * decides the layout, not the viewType parameter of onCreateViewHolder, so every holder of one
 * adapter uses the same layout. onBindViewHolder sends each item to the matching holder's
 * bindData, always with a null footer. Holders receive the listener stored by
 * setOnItemClickListener when they are created.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.drabetro.cloud.views.FiveNewsItemCenterView;
import com.drabetro.cloud.views.NewsItemReadedMarkView;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.linker.hbyt.R;

public class TopicNewsAdapter extends ItemAdapter<NewItem> {
    /**
     * Set once. It is the only input that decides which holder type is created.
     */
    private final int viewType;
    protected OnItemClickListener listener;

    public TopicNewsAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (holder instanceof TopicNewsHolder) {
            TopicNewsHolder topicNewsHolder = (TopicNewsHolder) holder;
            // Passes a null footer, which bindData hands on unchanged to the big-picture view.
            topicNewsHolder.bindData(null, items.get(position));
        } else if (holder instanceof TopicSlideHolder) {
            TopicSlideHolder topicSlideHolder = (TopicSlideHolder) holder;
            topicSlideHolder.bindData(null, items.get(position));
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Compares the field, not the parameter of the same name, which is ignored.
        if (this.viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_one_photo_big_pic, parent, false);
            return new TopicNewsHolder(view, listener);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_slide_topic_item, parent, false);
            return new TopicSlideHolder(view, listener);
        }
    }

    private class TopicSlideHolder extends ItemViewHolder {
        private final TextView title;
        private final ImageView cover;

        public TopicSlideHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView, clickListener);
            title = itemView.findViewById(R.id.tv_title);
            cover = itemView.findViewById(R.id.iv_cover);
        }

        /**
         * The footer argument is not used here.
         */
        public void bindData(RecyclerViewWithHeaderFooter footer, NewItem item) {
            ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
            int screenWidth = DeviceUtils.getScreenWidth(context);
            int listPaddingWidth = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
            int viewWidth = screenWidth - listPaddingWidth * 2;
            int interval = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
            // Three tiles with two gaps share the padded width. For example, on a 1080px screen
            // where 15dp is 45px: 1080 - 90 = 990, and (990 - 90) / 3 = 300.
            layoutParams.width = (viewWidth - interval * 2) / 3;
            // Multiplies before dividing, so a width of 300 gives 2700 / 16 = 168, truncated from
            // 168.75.
            layoutParams.height = layoutParams.width * 9 / 16;
            GlideImageLoader.getInstance(context).displayImage(item.getThumb(), cover, ImageOptionsUtils.getGlideOptions(15));
            title.setText(item.getTitle());
        }

    }

    private class TopicNewsHolder extends ItemViewHolder {
        private TextView title;
        private FiveNewsItemCenterView bigPicView;
        private TextView timeline;
        protected LinearLayout accountLayout;
        private TextView accountName;
        private ImageView avatar;
        private final NewsItemReadedMarkView readMarkView;


        public TopicNewsHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView, clickListener);
            title = itemView.findViewById(R.id.tv_title);
            bigPicView = itemView.findViewById(R.id.news_item_big_pic);
            accountLayout = itemView.findViewById(R.id.ll_account);
            readMarkView = itemView.findViewById(R.id.news_item_mark);
            timeline = itemView.findViewById(R.id.tv_timeline);
            accountName = itemView.findViewById(R.id.tv_account);
            avatar = itemView.findViewById(R.id.iv_avatar);
        }

        public void bindData(RecyclerViewWithHeaderFooter footer, NewItem item) {
            // The cast relies on the view having been inflated against the RecyclerView parent, as
            // onCreateViewHolder does.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (item.getSlidertype() == 1) {//轮播
                int bottom = itemView.getContext().getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP);
                int leftAndRight = itemView.getContext().getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
                // Slider items get 15dp margins left and right, plus 10dp at the bottom when
                // isPaddingBottom is true.
                if (item.isPaddingBottom())
                    layoutParams.setMargins(leftAndRight, 0, leftAndRight, bottom);
                else
                    layoutParams.setMargins(leftAndRight, 0, leftAndRight, 0);
            } else {//普通样式去掉边距
                // Margins are cleared explicitly because a recycled holder may still carry a
                // slider item's margins.
                layoutParams.setMargins(0, 0, 0, 0);
            }
            // 24-hour items show the timeline with 10dp top padding and hide the account row with
            // GONE, so it takes no space.
            if (item.isIs24Hour()) {
                timeline.setVisibility(View.VISIBLE);
                timeline.setText(item.getPublishedNew());
                int dimenTop = itemView.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP);
                itemView.setPadding(0, dimenTop, 0, 0);
                accountLayout.setVisibility(View.GONE);
            } else {
                timeline.setVisibility(View.GONE);
                int dimenTop2 = itemView.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
                // Other items get 15dp top padding only when the public isPaddingTop field is set.
                // The view's own padding is reset either way.
                itemView.setPadding(0, item.isPaddingTop ? dimenTop2 : 0, 0, 0);
                String account_id = item.getAccount_id();
                // A null, empty or "0" account id counts as no account. The row is then made
                // INVISIBLE, so it keeps its space.
                if (account_id == null || TextUtils.isEmpty(account_id) || account_id.equals("0")){
                    accountLayout.setVisibility(View.INVISIBLE);
                } else {
                    accountLayout.setVisibility(View.VISIBLE);
                    // The avatar is loaded only when a URL is present. The account name is set in
                    // either case.
                    if (!TextUtils.isEmpty(item.getAccount_avatar()))
                        GlideImageLoader.getInstance(context).displayImage(item.getAccount_avatar(), avatar, ImageOptionsUtils.getGlideOptions(16));
                    accountName.setText(item.getAccount_name());
                }
            }
            title.setText(item.getTitle());
            // Passes this holder along with the footer and item to the big-picture view.
            bigPicView.bindData(footer, item, this);
            readMarkView.bindData(item);
        }

    }
}
