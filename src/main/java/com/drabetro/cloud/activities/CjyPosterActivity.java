/*
 * Shows a poster image from the NewsDetailEntity passed in the intent and offers save and share
 * actions. Saving reads the poster from Universal Image Loader's disk cache on a background
 * thread, decodes it, writes it to the gallery and toasts the result. Sharing builds a fresh
 * entity that carries only the poster image and share URL.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.share.ShareHelper;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.ImageLoaderUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 海报
 */
public class CjyPosterActivity extends BaseActivity {

    /**
     * Read from the "entity" extra; afterViewInit and both actions use it directly.
     */
    private NewsDetailEntity newsDetail;
    private ImageView posterView;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_cjy_poster_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            newsDetail = (NewsDetailEntity) intent.getSerializableExtra("entity");
        }
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.share_poster_title);
        posterView = findView(R.id.poster_image);
    }

    @Override
    protected void afterViewInit() {
        // Saving later reads this URL's file from the loader's disk cache, so it succeeds only
        // when the image is stored there.
        ImageLoader.getInstance().displayImage(newsDetail.getShare_image(), posterView);
    }

    @Override
    public void onClick(View v) {
        // Routes the share and save layouts to their actions.
        switch (v.getId()) {
            case R.id.share_layout:
                share();
                break;
            case R.id.save_layout:
                saveImage();
                break;
        }
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        new SaveImageTask(this, newsDetail.getShare_image()).execute();
    }

    /**
     * Static and holding only the application context, so a running save does not keep the
     * activity alive.
     */
    static class SaveImageTask extends AsyncTask<Object, Void, Boolean> {
        private Context context;
        private String imageUrl;

        public SaveImageTask(Context context, String imageUrl) {
            this.context = context.getApplicationContext();
            this.imageUrl = imageUrl;
        }

        @Override
        protected Boolean doInBackground(Object... objects) {
            // There is no network fallback: a missing or absent cache file returns false, which
            // shows the failure toast.
            File file = ImageLoader.getInstance().getDiskCache().get(imageUrl);
            if (file != null && file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                //保存bitmap
                return bitmap != null && ImageLoaderUtil.saveBitmapToGallery(context, bitmap);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread, so the toast can be shown directly.
            ToastUtils.show(context, result ? R.string.save_success : R.string.save_fail);
        }
    }

    /**
     * 分享
     */
    private void share() {
        // Builds a new entity so the displayed detail is left unchanged; appId -15 and share type
        // 2 are set, and no anchor view is passed.
        NewsDetailEntity detailEntity = new NewsDetailEntity();
        detailEntity.appId = -15;
        detailEntity.setShareType(2);
        detailEntity.setShare_image(newsDetail.getShare_image());
        detailEntity.setShare_url(newsDetail.getShare_url());
        ShareHelper.showFiveBottomShare(this, detailEntity, null);
    }
}
