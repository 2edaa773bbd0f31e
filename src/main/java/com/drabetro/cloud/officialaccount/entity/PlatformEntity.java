package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;
import java.util.List;

/** The platform home's page: the recommended accounts and a page of the articles. */
public class PlatformEntity implements Serializable {

    private List<PlatformDetailEntity> recommend;
    private PlatformItemListEntity list;

    public List<PlatformDetailEntity> getRecommend() {
        return recommend;
    }

    public PlatformItemListEntity getList() {
        return list;
    }
}
