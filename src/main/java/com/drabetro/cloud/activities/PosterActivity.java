/*
 * Shows a poster image for a news item passed in the launching intent, and lets the user share
 * that item or save the poster to the gallery. initData reads the entity before the views exist.
 * initView wires the close button and share grid, and afterViewInit styles the share panel and
 * starts the image load, so the entity must be present before afterViewInit runs. Grid clicks map
 * each module's type code either to a share call or to a background save of the same image URL.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.home.adapter.ShareModuleAdapter;
import app.share.ShareHelper;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.cmstopcloud.librarys.utils.ImageLoaderUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class PosterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ImageView closeView;
    private ImageView posterImage;
    private GridView shareGridView;
    private RelativeLayout shareLayout;
    private NewsDetailEntity entity;
    private ShareModuleAdapter shareAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_generate_poster_action;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The entity arrives as a Serializable extra under "entity" and is given share type 2
        // here, before any share call can read it.
        entity = (NewsDetailEntity) intent.getSerializableExtra("entity");
        entity.setShareType(2);
    }

    @Override
    protected void initView() {
        closeView = findView(R.id.poster_close);
        posterImage = findView(R.id.poster_image);
        shareLayout = findView(R.id.poster_share_layout);
        shareGridView = findView(R.id.poster_share_gridview);

        closeView.setOnClickListener(this);
        shareGridView.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        // The radius is a pixel size taken from a 4dp dimension resource, so it scales with screen
        // density.
        int radius = activity.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_4DP);
        // Only the first four of the eight corner-radius values carry the radius; the last four
        // are zero.
        shareLayout.setBackground(ShapeUtils.createRectangleGradientDrawable(new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Color.WHITE));
        shareAdapter = new ShareModuleAdapter(activity);
        shareGridView.setAdapter(shareAdapter);
        // The same share image URL is fetched again at screen size when saving; the loading
        // drawable is the placeholder here.
        ImageLoaderUtils.displayImage(entity.getShare_image(), posterImage,
                ImageOptionsUtils.getOptions(R.drawable.loading_default_bg));
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.poster_close) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareModuleEntity module = (ShareModuleEntity) shareAdapter.getItem(position);
        int type = module.type;
        // Each module type maps to a fixed platform code for ShareHelper: type 1 passes 3, type 2
        // passes 5 and type 3 passes 1. Type 9 saves the poster, and any other type does nothing.
        switch (type) {
            case 1:
                ShareHelper.shareToPlatform(activity, this.entity, 3);
                break;
            case 2:
                ShareHelper.shareToPlatform(activity, this.entity, 5);
                break;
            case 3:
                ShareHelper.shareToPlatform(activity, this.entity, 1);
                break;
            case 9: { // 保存图片
                savePosterToGallery();
                break;
            }
            default:
                break;
        }
    }

    private void savePosterToGallery() {
        // loadImageSync blocks until the bitmap is ready, so the load and the save run on a new
        // thread rather than the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The target size is the device screen width and height, so the saved bitmap is
                // decoded to fit the screen rather than the on-screen poster view.
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(entity.getShare_image(), new ImageSize(DeviceUtils2.getScreenWidth(activity), DeviceUtils2.getScreenHeight(activity)), ImageOptionsUtils.getPosterOptions());
                if (bitmap != null) {
                    ImageLoaderUtil.saveBitmapToGallery(activity, bitmap);
                    // The success toast is posted back to the UI thread because this code runs on
                    // the worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(activity, R.string.save_success);
                        }
                    });
                } else {
                    ToastUtils.show(activity, R.string.save_fail);
                }
            }
        }).start();
    }
}
