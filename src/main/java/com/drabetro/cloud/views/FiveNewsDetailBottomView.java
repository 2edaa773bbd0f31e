/*
 * Bottom bar of a news detail page, with one click handler for comment, collect and share. The
 * collected flag of the bound NewItem is stored in XmlUtils preferences under a key built from the
 * item's content id, or its URL when there is none. refreshState reads that flag back to set the
 * icon text and colour. Collecting needs setNewItem to have been called, and sharing and
 * commenting need a NewsDetailEntity; until then those taps do nothing. setDraft keeps the unsent
 * comment text, shows it in the box and passes it on when the comment screen opens.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.CommentHelper;
import app.share.ShareHelper;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.listener.LoginType;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

/**
 * A news detail's bottom bar: the comment box (with the unsent draft; a tap writes a comment, once signed in), collect
 * and share. The collected state of the item is kept in the preferences; setting the item reads it and tells the
 * collect-status listener.
 */
public class FiveNewsDetailBottomView extends LinearLayout implements View.OnClickListener {

    /**
     * Called at the end of each setNewItem, after the locally stored state has already been shown.
     */
    public interface OnCollectStatusRequestListener {
        void onCollectStatusRequested();
    }

    private final TextView commentView;
    private final TextView collectView;
    private NewsDetailEntity newsDetail;
    private NewItem newItem;
    private boolean collected;
    /**
     * Unsent comment text. When it is null or empty, the box shows the write-comment hint instead.
     */
    private String draft;
    private OnCollectStatusRequestListener collectStatusListener;

    public FiveNewsDetailBottomView(Context context) {
        this(context, null);
    }

    public FiveNewsDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.five_news_detail_bottom_view, this);
        commentView = findViewById(R.id.bottom_comment);
        commentView.setOnClickListener(this);
        collectView = findViewById(R.id.bottom_collect);
        collectView.setOnClickListener(this);
        findViewById(R.id.bottom_share).setOnClickListener(this);
    }

    public void setOnCollectStatusRequestListener(OnCollectStatusRequestListener listener) {
        collectStatusListener = listener;
    }

    public void setNewsDetailEntity(NewsDetailEntity newsDetail) {
        this.newsDetail = newsDetail;
    }

    public void setNewsDetail(NewsDetailEntity newsDetail) {
        setNewsDetailEntity(newsDetail);
    }

    public void setNewItem(NewItem newItem) {
        this.newItem = newItem;
        // The stored state is shown before the listener runs, so a listener that calls isCollected
        // sees the new item's state.
        refreshState();
        if (collectStatusListener != null) {
            collectStatusListener.onCollectStatusRequested();
        }
    }

    public void setDraft(String draft) {
        this.draft = draft;
        commentView.setText(TextUtils.isEmpty(draft) ? getContext().getString(R.string.write_comment) : draft);
    }

    private String collectKey() {
        // Uses the URL when the content id is empty: content id "123" gives collect_123. Two items
        // with no id but the same URL share one flag.
        return "collect_" + (TextUtils.isEmpty(newItem.getContentid()) ? newItem.getUrl() : newItem.getContentid());
    }

    public void refreshState() {
        // Counts as collected only when the stored value is exactly "1"; a missing key reads as
        // "". With no item bound the flag is false, and collectKey is never reached because &&
        // short-circuits.
        collected = newItem != null && "1".equals(XmlUtils.getInstance(getContext()).getKeyStringValue(collectKey(), ""));
        collectView.setText(collected ? R.string.text_icon_five_collected : R.string.text_icon_five_uncollected);
        collectView.setTextColor(collected ? ActivityUtils.getThemeColor(getContext()) : getResources().getColor(R.color.color_333333));
    }

    public boolean isCollected() {
        return collected;
    }

    public void toggleCollect() {
        // Writes the opposite of the current flag ("" clears, "1" sets). refreshState then
        // re-reads the preference, so the toast below reports the new state.
        XmlUtils.getInstance(getContext()).saveKey(collectKey(), collected ? "" : "1");
        refreshState();
        ToastUtils.show(getContext(), collected ? R.string.collect_success : R.string.collect_cancel);
    }

    @Override
    public void onClick(View v) {
        // Each action waits for its data: share and comment need the detail, collect needs the
        // item.
        if (v.getId() == R.id.bottom_share && newsDetail != null) {
            ShareHelper.showFiveBottomShare(getContext(), newsDetail, this);
        } else if (v.getId() == R.id.bottom_collect && newItem != null) {
            toggleCollect();
        } else if (v.getId() == R.id.bottom_comment && newsDetail != null) {
            // A signed-out user is sent to the login screen instead of the comment screen.
            if (!ActivityUtils.isLogin(getContext())) {
                ActivityUtils.startLoginActivity(getContext(), LoginType.DEFAULT_TYPE);
            } else {
                // The context is cast to Activity, so this bar has to be inflated with an Activity
                // context.
                CommentHelper.openComment((Activity) getContext(), newsDetail.getSharesiteId(), newsDetail.getContentid(),
                        newsDetail.appId, draft);
            }
        }
    }
}
