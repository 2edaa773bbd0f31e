package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.linker.hbyt.R;

/**
 * A news detail's bottom bar; showShareView shows it. Its share button (made by init) and showShareMenu share the
 * detail set by setShareData, or the bar's item until then, through the system's share sheet.
 */
public class OldNewsDetailBottomView extends LinearLayout {

    private NewItem newItem;
    private NewsDetailEntity newsDetail;

    public OldNewsDetailBottomView(Context context) {
        super(context);
    }

    public void showShareView() {
        setVisibility(VISIBLE);
    }

    public void bindItem(NewItem item) {
        newItem = item;
    }

    public void setNewItem(NewItem item) {
        newItem = item;
    }

    public void init() {
        TextView share = new TextView(getContext());
        share.setText(R.string.share);
        share.setOnClickListener(v -> showShareMenu());
        addView(share);
    }

    /** What showShareMenu shares: the detail (the system's share sheet needs no other item nor a parent to open over). */
    public void setShareData(NewItem shareItem, NewsDetailEntity detail, View parent) {
        newsDetail = detail;
    }

    public void showShareMenu() {
        String title = newsDetail != null ? newsDetail.getTitle() : newItem.getTitle();
        String url = newsDetail != null ? newsDetail.getShare_url() : newItem.getShare_url();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, title + " " + url);
        getContext().startActivity(Intent.createChooser(send, title));
    }
}
