/*
 * Creates and fills RecyclerView rows for BrokeItem entries and opens an item's detail screen. The
 * view-type code picks the layout: 101 is a single large picture, 102 is a three-picture gallery,
 * and any other value uses a right-side picture. getItemViewType returns 103 for every item, so
 * the right-picture holder is the one used. Each holder binds the entity into its top, center and
 * bottom sub-views and then sets the visibility of the divider line. bindItem works out the type
 * again from the entity and casts the holder to match it. Because of that, holders must come from
 * createViewHolder with the same type rule.
 */
package app.broke.items;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drabetro.cloud.broken.activities.BrokeDetailActivity;
import com.drabetro.cloud.broken.entities.BrokeItem;
import com.drabetro.cloud.broken.entities.NewsBrokeSettingItem;
import com.drabetro.cloud.broken.views.BrokeItemBottomView;
import com.drabetro.cloud.broken.views.BrokeItemCenterView;
import com.drabetro.cloud.broken.views.BrokeItemTopView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.linker.hbyt.R;

public class BrokeItemFactory {
    /**
     * The cast depends on the holder having been created for the same type code. A holder of
     * another class would throw ClassCastException here.
     */
    public static void bindItem(RecyclerViewWithHeaderFooter.ViewHolder holder, BrokeItem entity, NewsBrokeSettingItem option, boolean topicHide) {
        int viewType = getItemViewType(entity);
        switch (viewType) {
            case 101:
                ((SingleImageHolder) holder).bind(entity, option, topicHide);
                break;
            case 102:
                ((MultiImageHolder) holder).bind(entity, option, topicHide);
                break;
            default:
                ((RightImageHolder) holder).bind(entity, option, topicHide);
                break;
        }
    }

    public static RecyclerViewWithHeaderFooter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 101:
                return new SingleImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.broke_news_item_sytle_single_pic, parent, false));
            case 102:
                return new MultiImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.broke_news_item_sytle_muti_pic, parent, false));
            default:
                return new RightImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.broke_news_item_sytle_right_pic, parent, false));
        }
    }

    /**
     * Passes the whole item to BrokeDetailActivity under the extra key "entity".
     */
    public static void openDetail(Context context, BrokeItem brokeItem) {
        Intent detail = new Intent(context, BrokeDetailActivity.class);
        detail.putExtra("entity", brokeItem);
        context.startActivity(detail);
    }

    // every item uses the right-picture layout
    public static int getItemViewType(BrokeItem brokeItem) {
        return 103;
    }

    /**
     * True only for code 103, the code that getItemViewType returns.
     */
    public static boolean isRightPicType(int viewType) {
        return viewType == 103;
    }

    static class RightImageHolder extends RecyclerViewWithHeaderFooter.ViewHolder {
        private BrokeItemTopView topView;
        private BrokeItemCenterView rightPicView;
        private BrokeItemBottomView bottomView;
        private View bottomLine;

        public RightImageHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.broke_news_item_top);
            rightPicView = itemView.findViewById(R.id.broke_news_item_right_pic);
            bottomView = itemView.findViewById(R.id.broke_news_item_bottom);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }

        /**
         * A null entity returns before any binding, so a recycled row keeps whatever content it
         * showed before.
         */
        void bind(BrokeItem entity, NewsBrokeSettingItem optionsEntity, boolean topicHide) {
            if (null == entity)
                return;
            topView.bindData(entity);
            rightPicView.bindRightPic(entity, true);
            bottomView.bindData(entity, optionsEntity, topicHide);
            // INVISIBLE hides the divider but keeps its space in the layout, so the row height
            // does not change.
            bottomLine.setVisibility(entity.isBottomVisible() ? View.VISIBLE : View.INVISIBLE);
            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            // bindRightPic can leave the picture GONE, and the bottom bar is placed again after
            // it. Without a picture, the bar sits below the top view with a 25dp top margin. With
            // a picture, it is aligned to the picture's bottom edge and to its left, with no
            // margin. Each branch removes the rules the other one added, because a recycled holder
            // keeps its previous LayoutParams.
            if ((rightPicView.getVisibility() == View.GONE)) {
                bottomParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
                bottomParams.removeRule(RelativeLayout.LEFT_OF);
                bottomParams.addRule(RelativeLayout.BELOW, R.id.broke_news_item_top);
                bottomParams.topMargin = itemView.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_25DP);
            } else {
                bottomParams.topMargin = 0;
                bottomParams.removeRule(RelativeLayout.BELOW);
                bottomParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.broke_news_item_right_pic);
                bottomParams.addRule(RelativeLayout.LEFT_OF, R.id.broke_news_item_right_pic);
            }
            // Setting the params again applies the changed rules and margin and asks for a new
            // layout.
            bottomView.setLayoutParams(bottomParams);
        }
    }

    static class SingleImageHolder extends RecyclerViewWithHeaderFooter.ViewHolder {
        private BrokeItemTopView topView;
        private BrokeItemCenterView centerView;
        private BrokeItemBottomView bottomView;
        private View bottomLine;

        SingleImageHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.broke_news_item_top);
            centerView = itemView.findViewById(R.id.broke_news_item_big_pic);
            bottomView = itemView.findViewById(R.id.broke_news_item_bottom);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }

        /**
         * Binds the same entity into the top, large-picture and bottom views. Unlike the
         * right-picture holder, it does not check the entity for null.
         */
        void bind(BrokeItem entity, NewsBrokeSettingItem optionsEntity, boolean topicHide) {
            topView.bindData(entity);
            centerView.bindData(entity);
            bottomView.bindData(entity, optionsEntity, topicHide);
            bottomLine.setVisibility(entity.isBottomVisible() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    static class MultiImageHolder extends RecyclerViewWithHeaderFooter.ViewHolder {
        BrokeItemTopView topView;
        BrokeItemCenterView galleryView1, galleryView2, galleryView3;
        BrokeItemBottomView bottomView;
        View bottomLine;

        MultiImageHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.broke_news_item_top);
            galleryView1 = itemView.findViewById(R.id.broke_news_item_gallery1);
            galleryView2 = itemView.findViewById(R.id.broke_news_item_gallery2);
            galleryView3 = itemView.findViewById(R.id.broke_news_item_gallery3);
            bottomView = itemView.findViewById(R.id.broke_news_item_bottom);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }

        /**
         * The three gallery views each get the whole entity. Which image each one shows is decided
         * inside BrokeItemCenterView.
         */
        void bind(BrokeItem entity, NewsBrokeSettingItem optionsEntity, boolean topicHide) {
            topView.bindData(entity);
            galleryView1.bindData(entity);
            galleryView2.bindData(entity);
            galleryView3.bindData(entity);
            bottomView.bindData(entity, optionsEntity, topicHide);
            bottomLine.setVisibility(entity.isBottomVisible() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
