/*
 * Fits the report list into PagedListView. The base class asks for each page through requestPage
 * and hands the result to showPage. For each row it calls getViewType, createHolder and
 * bindHolder, and it calls open on a tap. All four pass straight to BrokeItemFactory. The
 * constructor starts the first load at once with refresh.
 */
package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.broken.entities.BrokeItem;
import com.drabetro.cloud.broken.entities.BrokeListEntity;
import com.drabetro.cloud.broken.entities.NewsBrokeSettingItem;
import com.drabetro.cloud.views.PagedListView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import app.broke.items.BrokeItemFactory;

/**
 * The readers' reports (爆料, app 210): each row made and bound by BrokeItemFactory under the module's settings; a tap
 * opens the report's detail.
 */
public class BrokeListView extends PagedListView<BrokeItem, BrokeListEntity> {

    /**
     * Holds the settings of the latest page shown. It is null until the first page arrives, and
     * each later page replaces it.
     */
    private NewsBrokeSettingItem setting;

    public BrokeListView(Context context) {
        super(context);
        refresh();
    }

    @Override
    protected OpenCmsClient requestPage(int page, CmsSubscriber<BrokeListEntity> subscriber) {
        return CTMediaCloudRequest.getInstance().requestBrokeList(page, PAGE_SIZE, BrokeListEntity.class, subscriber);
    }

    @Override
    protected void showPage(BrokeListEntity entity) {
        // Set before super.showPage, so any row the base binds from this page already finds this
        // page's settings.
        setting = entity.setting;
        super.showPage(entity);
    }

    @Override
    protected int getViewType(BrokeItem item) {
        return BrokeItemFactory.getItemViewType(item);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        return BrokeItemFactory.createViewHolder(parent, viewType);
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, BrokeItem item) {
        // The cast relies on BrokeItemFactory.createViewHolder returning that holder type.
        BrokeItemFactory.bindItem((RecyclerViewWithHeaderFooter.ViewHolder) holder, item, setting, false);
    }

    @Override
    protected void open(BrokeItem item) {
        BrokeItemFactory.openDetail(getContext(), item);
    }
}
