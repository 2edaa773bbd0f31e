package com.drabetro.cloud.changjiangahao.adapter;

import android.content.Context;

import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;

import java.util.List;

import platform.adapter.PlatformDetailAdapter;

/** The accounts' list with a subscribe button on each row: PlatformDetailAdapter under the names its callers use. */
public class PlatformListAdapter2 extends PlatformDetailAdapter {

    public PlatformListAdapter2(Context context, List<PlatformDetailEntity> list) {
        super(context, list);
    }

    public void setOnSubscribeClickListener(OnSubscribeClickListener listener) {
        setItemClickListener(listener);
    }

    public void setSubscribeClickListener(OnSubscribeClickListener listener) {
        setItemClickListener(listener);
    }
}
