package com.drabetro.cloud.fragments;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * A child channel's news for the signed-in member: its content list with what matches the member's interests first.
 */
public class IndividualizationFragment extends ContentFragment {

    @Override
    protected OpenCmsClient requestPage(int page, CmsSubscriber<NewsItemEntity> subscriber) {
        return CTMediaCloudRequest.getInstance().requestIndividualizationList(contentId, siteId,
                AccountUtils.getMemberId(currentActivity), page, PAGE_SIZE, NewsItemEntity.class, subscriber);
    }
}
