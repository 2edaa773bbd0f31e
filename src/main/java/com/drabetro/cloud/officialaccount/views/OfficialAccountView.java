/*
 * setData fills the avatar, name, introduction and follower count and keeps the account object;
 * setAttentionStatus styles the button. A tap only reports the current state to the listener,
 * which may then call addAttention or cancelAttention. Each request goes out for the member and
 * the stored account id, and a successful answer updates the count, button and listener together.
 * setData and a listener must be in place before any tap or answer, and release cancels the
 * pending request.
 */
package com.drabetro.cloud.officialaccount.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An account's head on its home: avatar, name, introduction, followers and the follow button. A tap on the button is
 * told to the listener, which follows or unfollows through addAttention/cancelAttention; the new state is told back.
 */
public class OfficialAccountView extends LinearLayout {

    public interface OnAttentionClickListener {
        void onAttentionClick(boolean isSubscribe);

        /** The member now follows the account, or no longer does. */
        void onTopAttentionChanged(boolean isSubscribe);
    }

    private final TextView fansView;
    private final TextView attentionView;
    private OnAttentionClickListener listener;
    private PlatformDetailEntity account;
    private String accountId;
    /**
     * Only setAttentionStatus changes this, and setData does not touch it, so a caller sets the
     * follow state separately.
     */
    private boolean subscribed;
    /**
     * Only the latest request is held: a second follow or unfollow replaces it, so release cancels
     * only that one.
     */
    private OpenCmsClient request;

    public OfficialAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, R.layout.official_account_view, this);
        fansView = findViewById(R.id.tv_account_fans);
        attentionView = findViewById(R.id.tv_account_attention);
        // The listener is called without a null check, so setOnAttentionClickListener must come
        // before the button can be tapped.
        attentionView.setOnClickListener(v -> listener.onAttentionClick(subscribed));
    }

    public void setOnAttentionClickListener(OnAttentionClickListener listener) {
        this.listener = listener;
    }

    /** Shows the account (its own member sees no follow button). */
    public void setData(PlatformDetailEntity account, boolean isOwner, String accountId) {
        this.account = account;
        this.accountId = accountId;
        ImageLoader.getInstance().displayImage(account.getAvatar(), (ImageView) findViewById(R.id.iv_account_avatar),
                ImageOptionsUtils.getHeadOptions());
        ((TextView) findViewById(R.id.tv_account_name)).setText(account.getAccountName());
        ((TextView) findViewById(R.id.tv_account_desc)).setText(account.getDesc());
        showFans();
        // On the owner's own head the button is gone, so no tap can start either request from it.
        attentionView.setVisibility(isOwner ? GONE : VISIBLE);
    }

    private void showFans() {
        fansView.setText(getContext().getString(R.string.platform_fans, account.getSubscribeNum()));
    }

    public void setAttentionStatus(boolean subscribed) {
        this.subscribed = subscribed;
        // Followed shows the grey label on a light grey background; not followed shows white text
        // on the theme colour, both rounded by DIMEN_4DP.
        attentionView.setText(subscribed ? R.string.focused : R.string.service_attention);
        attentionView.setTextColor(subscribed ? getResources().getColor(R.color.color_999999) : Color.WHITE);
        attentionView.setBackground(ShapeUtils.createRectangleGradientDrawable(getResources().getDimension(R.dimen.DIMEN_4DP),
                subscribed ? getResources().getColor(R.color.color_dedede) : ActivityUtils.getThemeColor(getContext())));
    }

    public void addAttention() {
        // Attention(true) remembers the direction, so one handler class serves both follow and
        // unfollow answers.
        request = CTMediaCloudRequest.getInstance().subscribeOA(AccountUtils.getMemberId(getContext()), accountId,
                PlatformCommon.class, new Attention(true));
    }

    public void cancelAttention() {
        request = CTMediaCloudRequest.getInstance().unsubscribeOA(AccountUtils.getMemberId(getContext()), accountId,
                PlatformCommon.class, new Attention(false));
    }

    /** Drops the follow request still in flight. */
    public void release() {
        if (request != null) {
            request.cancelRequests();
        }
    }

    /** The answer to a follow (or unfollow): when it changed the following, the button, the count and the listener follow. */
    private class Attention extends CmsSubscriber<PlatformCommon> {

        private final boolean follow;

        Attention(boolean follow) {
            super(getContext());
            this.follow = follow;
        }

        @Override
        public void onSuccess(PlatformCommon answer) {
            // Any other data value leaves the count, button and listener untouched and shows no
            // message.
            if (answer.getData() == 1) {
                // The count is adjusted locally rather than reloaded: 120 followers become 121
                // after a follow, or 119 after an unfollow.
                account.setSubscribeNum(account.getSubscribeNum() + (follow ? 1 : -1));
                showFans();
                setAttentionStatus(follow);
                listener.onTopAttentionChanged(follow);
                ToastUtils.show(getContext(), follow ? R.string.attention_success : R.string.attention_cancel_success);
            }
        }

        @Override
        public void onFailure(String message) {
            // A failure leaves everything as it was and only says which direction failed.
            ToastUtils.show(getContext(), follow ? R.string.attention_fail : R.string.attention_cancel_fail);
        }
    }
}
