package com.drabetro.cloud.officialaccount.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.ShareHelper;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.views.ArticleWebView;
import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The top bar of an account's pages: back, the account in the middle (shown once the page's own head scrolls away),
 * share and more (both the share panel). Over an article (type 1) the middle also has the follow button, which is
 * told to the listener; over the account's home (type 2) following is the head's.
 */
public class PublicPlatformNewsDetailTopView extends LinearLayout {

    public interface OnSubscribeClickListener {
        default void onSubscribeClick(boolean isFollowed) {
        }
    }

    private final TextView attentionView;
    private OnSubscribeClickListener listener;
    private NewsDetailEntity shareEntity;
    private boolean subscribed;

    public PublicPlatformNewsDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.public_platform_top_view, this);
        attentionView = findViewById(R.id.top_attention);
        attentionView.setOnClickListener(v -> listener.onSubscribeClick(subscribed));
        findViewById(R.id.top_back).setOnClickListener(v -> ((Activity) getContext()).finish());
        findViewById(R.id.top_share).setOnClickListener(v -> share());
        findViewById(R.id.top_more).setOnClickListener(v -> share());
    }

    private void share() {
        if (shareEntity != null) {
            ShareHelper.showFiveBottomShare(getContext(), shareEntity, null);
        }
    }

    /** 1: over an article (with the follow button); 2: over an account's home. */
    public void setType(int type) {
        attentionView.setVisibility(type == 1 ? VISIBLE : GONE);
    }

    public void setShareVisible(boolean visible) {
        findViewById(R.id.top_share).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMoreVisible(boolean visible) {
        findViewById(R.id.top_more).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnSubscribeClickListener(OnSubscribeClickListener listener) {
        this.listener = listener;
    }

    /** The account shown in the middle and what share shares (null: nothing). */
    public void setData(PlatformDetailEntity account, NewsDetailEntity shareEntity) {
        this.shareEntity = shareEntity;
        ImageLoader.getInstance().displayImage(account.getAvatar(), (ImageView) findViewById(R.id.top_avatar),
                ImageOptionsUtils.getHeadOptions());
        ((TextView) findViewById(R.id.top_name)).setText(account.getAccountName());
    }

    /** The article's account and share, over the article's page. */
    public void setShareData(PlatformDetailEntity account, NewsDetailEntity shareEntity, ArticleWebView webView) {
        setData(account, shareEntity);
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
        attentionView.setText(subscribed ? R.string.focused : R.string.service_attention);
    }

    public void setSubscribeStatus(boolean subscribed) {
        setSubscribed(subscribed);
    }

    public void setTopCenterVisibility(int visibility) {
        findViewById(R.id.top_center).setVisibility(visibility);
    }

    /** Light texts on a see-through bar (over a picture), or dark ones on white. */
    public void setTransparentMode(boolean transparent) {
        setBackgroundColor(transparent ? Color.TRANSPARENT : Color.WHITE);
        int color = transparent ? Color.WHITE : getResources().getColor(R.color.color_333333);
        for (int id : new int[]{R.id.top_back, R.id.top_name, R.id.top_share, R.id.top_more}) {
            ((TextView) findViewById(id)).setTextColor(color);
        }
    }

    /** Over an article: the bar while the article's head shows (see-through), or once it scrolled away. */
    public void setExpandedStyle(boolean expanded) {
        setTransparentMode(expanded);
    }
}
