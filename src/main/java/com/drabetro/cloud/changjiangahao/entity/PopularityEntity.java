package com.drabetro.cloud.changjiangahao.entity;

import java.util.List;

/** The popularity ranking of the accounts this cycle, and the page that shares it. */
public class PopularityEntity {

    public String shareurl;
    private List<PopularityItemEntity> list;

    public List<PopularityItemEntity> getList() {
        return list;
    }
}
