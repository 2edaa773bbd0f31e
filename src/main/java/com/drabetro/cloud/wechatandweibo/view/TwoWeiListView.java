/*
 * The constructor fetches the config, binds it to the header tab view and then refreshes. Each
 * page request passes the tab's current position as the list type. The row type is chosen per
 * item, so one page can mix WeChat and Weibo cards.
 */
package com.drabetro.cloud.wechatandweibo.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.entities.TwoWeiConfigEntity;
import com.drabetro.cloud.entities.TwoWeiEntity;
import com.drabetro.cloud.views.PagedListView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import kotlin.Unit;

/**
 * WeChat and Weibo (两微, app 10018): under the tabs (shown when both are on), the Weibo posts (WeiBoView) or the WeChat
 * accounts with their articles (WeChatView); a tab tapped lists its cards.
 */
public class TwoWeiListView extends PagedListView<TwoWeiEntity.MetaData, TwoWeiEntity> {

    private final TwoWeiTabView tabView;

    public TwoWeiListView(Context context) {
        super(context);
        tabView = new TwoWeiTabView(context, null);
        tabView.setOnTabChangeListener(position -> {
            // The tab is selected before the refresh because requestPage reads the current
            // position to pick the feed.
            tabView.setCurrentItem(position);
            refresh();
            return Unit.INSTANCE;
        });
        getRefreshableView().addHeaderView(tabView);
        CTMediaCloudRequest.getInstance().requestTwoWeiConfig(TwoWeiConfigEntity.class, new CmsSubscriber<TwoWeiConfigEntity>(context) {
            @Override
            public void onSuccess(TwoWeiConfigEntity config) {
                tabView.bindConfig(config);
                // Refreshes only after the config is bound, so the first page uses the tab state
                // that the config set.
                refresh();
            }

            @Override
            public void onFailure(String message) {
                // On failure the tabs stay unbound and this callback runs no refresh.
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected OpenCmsClient requestPage(int page, CmsSubscriber<TwoWeiEntity> subscriber) {
        return CTMediaCloudRequest.getInstance().requestTwoWeiList(tabView.getCurPos(), page, PAGE_SIZE, TwoWeiEntity.class, subscriber);
    }

    @Override
    protected int getViewType(TwoWeiEntity.MetaData item) {
        // An item with a wechatid becomes a WeChat card (type 1). Any other item, including one
        // whose wechatid is null, becomes a Weibo card (type 0).
        return item.wechatid != null ? 1 : 0;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        ViewGroup card = viewType == 1 ? new WeChatView(getContext()) : new WeiBoView(getContext());
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, TwoWeiEntity.MetaData item) {
        if (holder.itemView instanceof WeChatView) {
            ((WeChatView) holder.itemView).bindData(item);
        } else {
            ((WeiBoView) holder.itemView).bindData(item);
        }
    }
}
