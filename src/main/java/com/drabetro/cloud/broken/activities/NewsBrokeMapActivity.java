package com.drabetro.cloud.broken.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cmstopcloud.librarys.utils.LocationUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;
import com.linker.hbyt.R;
import com.tencent.map.geolocation.TencentLocation;

/**
 * The place chooser, in its plainest form (no map here): the address and its longitude and latitude, filled in with the
 * device's last location; confirming hands them back as the result's "address", "lng" and "lat".
 */
public class NewsBrokeMapActivity extends BaseActivity {

    private EditText address;
    private EditText lng;
    private EditText lat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_broke_map;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(getTitle());
        address = findView(R.id.map_address);
        lng = findView(R.id.map_lng);
        lat = findView(R.id.map_lat);
        findView(R.id.map_confirm).setOnClickListener(this);
        TencentLocation location = LocationUtils.getInstance().getLocation();
        if (location != null) {
            address.setText(location.getName());
            lng.setText(String.valueOf(location.getLongitude()));
            lat.setText(String.valueOf(location.getLatitude()));
        }
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        setResult(RESULT_OK, new Intent().putExtra("address", address.getText().toString())
                .putExtra("lng", lng.getText().toString()).putExtra("lat", lat.getText().toString()));
        finish();
    }
}
