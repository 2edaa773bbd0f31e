package com.drabetro.cloud.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.MiniProgramOpener;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.PersonalServiceListEntity;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;

/**
 * A strip of services, each its icon over its title, sharing the width; a tap opens the service.
 */
public class PersonalView extends LinearLayout {

    public PersonalView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setData(PersonalServiceListEntity services) {
        removeAllViews();
        if (services == null || services.getShowServices() == null) {
            return;
        }
        for (BaseServiceEntity service : services.getShowServices()) {
            View item = inflate(getContext(), R.layout.personal_service_item, null);
            ((TextView) item.findViewById(R.id.tv_name)).setText(service.getTitle());
            GlideImageLoader.getInstance(getContext()).displayImage(service.getIcon(), (ImageView) item.findViewById(R.id.iv_cover),
                    ImageOptionsUtils.getGlideOptions(7));
            item.setOnClickListener(v -> MiniProgramOpener.openService(getContext(), service, "Service"));
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void bindServices(PersonalServiceListEntity services) {
        setData(services);
    }
}
