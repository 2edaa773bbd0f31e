/*
 * Builds the share panel's module list from the template's share configuration by overriding the
 * base adapter's loading hook. It checks three configuration names and adds a module for each one
 * present, in a fixed order. It then appends module 9 in every case.
 */
package app.home.adapter;

import android.content.Context;

import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.ShareModuleEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The share panel of a poster: the WeChat, Moments and Weibo modules the template turns on, and save picture.
 */
public class ShareModuleAdapter extends ShareAdapter {

    public ShareModuleAdapter(Context context) {
        super(context);
    }

    @Override
    protected void loadShareModules(Context context, boolean showCollect) {
        List<ShareModuleEntity> modules = new ArrayList<>();
        HashSet<String> shareConfigNames = TemplateManager.getShareConfigName(context);
        if (shareConfigNames.contains("WeixiSession"))
            modules.add(new ShareModuleEntity(1));
        if (shareConfigNames.contains("WeixiTimeline"))
            modules.add(new ShareModuleEntity(2));
        if (shareConfigNames.contains("SinaWeibo"))
            modules.add(new ShareModuleEntity(3));
        // Module 9 is added whatever the configuration holds, so this list is never empty even
        // when no share name is configured.
        modules.add(new ShareModuleEntity(9));
        this.context = context;
        this.items = modules;
    }
}
