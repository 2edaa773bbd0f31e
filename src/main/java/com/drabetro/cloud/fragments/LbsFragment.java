package com.drabetro.cloud.fragments;

import com.cmstopcloud.librarys.utils.LocationUtils;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.tencent.map.geolocation.TencentLocation;

/**
 * A child channel's local news: it locates the device first, then shows its content list nearest the device first
 * (as the list stands when the device can't be located).
 */
public class LbsFragment extends ContentFragment implements LocationUtils.LocationChangedListener {

    private TencentLocation location;

    @Override
    protected void afterViewInit() {
        loadingView.showLoading();
        LocationUtils.getInstance().setOnLocationChangedListener(this);
        LocationUtils.getInstance().location(currentActivity);
    }

    @Override
    public void locationChanged(TencentLocation location) {
        this.location = location;
        reload();
    }

    @Override
    protected OpenCmsClient requestPage(int page, CmsSubscriber<NewsItemEntity> subscriber) {
        return CTMediaCloudRequest.getInstance().requestLbsContentList(contentId, siteId,
                location == null ? null : location.getLatitude(), location == null ? null : location.getLongitude(),
                page, PAGE_SIZE, NewsItemEntity.class, subscriber);
    }
}
