/*
 * A card for one news entry whose thumbnail size and visible parts depend on an integer type. init
 * inflates the layout and sizes the thumbnail once. Type 1 gets a wide 16:9 image, and every other
 * type goes through applySmallLayout. bind(NewItem) then fills the title, thumbnail and account
 * row, shows duration and play button for appid 4, and shows a live badge for appid 11. The
 * AttributeSet constructors never assign type, so it stays 0 and those instances get the small
 * layout.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.zt.player.R;

public class HorizontalSpecialItemView extends RelativeLayout {

    private int type;
    private ImageView thumbView;
    private ImageView avatarView;
    private ImageView liveIcon;
    private TextView titleView;
    private TextView accountNameView;
    private TextView playTimeView;
    private RelativeLayout bottomLayout;
    private LinearLayout accountLayout;
    private TextView playButton;

    public HorizontalSpecialItemView(Context context, int type) {
        super(context, null, 0);
        // type must be assigned before init, because init branches on it.
        this.type = type;
        init(context);
    }

    public HorizontalSpecialItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSpecialItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root returns this, so view and this are the same object for the
        // lookups below.
        View view = LayoutInflater.from(context).inflate(com.linker.hbyt.R.layout.cjy_horizontal_big_pic_view, this);
        thumbView = view.findViewById(com.linker.hbyt.R.id.thumbView);
        titleView = view.findViewById(com.linker.hbyt.R.id.titleView);
        bottomLayout = view.findViewById(com.linker.hbyt.R.id.bottom_layout);
        accountLayout = view.findViewById(com.linker.hbyt.R.id.ll_account);
        playTimeView = view.findViewById(com.linker.hbyt.R.id.playTimeView);
        liveIcon = view.findViewById(com.linker.hbyt.R.id.iv_live);
        avatarView = view.findViewById(com.linker.hbyt.R.id.iv_avatar);
        accountNameView = view.findViewById(com.linker.hbyt.R.id.tv_account);
        // The duration label gets a rounded rectangle background with a 5dp radius.
        playTimeView.setBackground(ShapeUtils.createRectangleGradientDrawable(getResources().getDimension(R.dimen.DIMEN_5DP), ContextCompat.getColor(context, com.linker.hbyt.R.color.color_0F0F0F)));
        playButton = findViewById(com.linker.hbyt.R.id.playBtn);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Wrap-content params are set here so that getLayoutParams() in the layout methods below
        // is not null. A parent adding this view may replace them later.
        setLayoutParams(lp);
        if (type == 1) {//BigPicItem
            applyBigPicLayout();
        } else {
            applySmallLayout();
        }
    }


    public void bind(NewItem news) {
        String title = news.getTitle();
        titleView.setText(title);
        if (type == 4) {
            GlideImageLoader.getInstance(getContext()).displayImage(news.getThumb(), thumbView, ImageOptionsUtils.getGlideOptions(22));
        } else {
            GlideImageLoader.getInstance(getContext()).displayImage(news.getThumb(), thumbView, ImageOptionsUtils.getGlideOptions(14));
        }
        String account_id = news.getAccount_id();
        // The account row is hidden when the id is null, empty or "0". The avatar loads only when
        // its URL is non-empty, and the name is always set.
        if (account_id == null || TextUtils.isEmpty(account_id) || account_id.equals("0")) {
            accountLayout.setVisibility(GONE);
        } else {
            accountLayout.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(news.getAccount_avatar()))
                GlideImageLoader.getInstance(getContext()).displayImage(news.getAccount_avatar(),
                        avatarView, ImageOptionsUtils.getGlideOptions(16));
            accountNameView.setText(news.getAccount_name());
        }
        // For appid 4, the play button always shows, while the duration label shows only when the
        // play time is non-empty. For every other appid, both are hidden.
        if (news.getAppid() == 4) {
            String palytime = news.getPalytime();
            playTimeView.setVisibility(TextUtils.isEmpty(palytime) ? View.GONE : View.VISIBLE);
            playTimeView.setText(palytime);
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
            playTimeView.setVisibility(View.GONE);
        }

        // This runs after the appid 4 block, so for appid 11 it shows the play button again.
        // live_is_start 0, 1 and 2 each pick a badge. For 2, the badge depends on whether a video
        // URL is present. Any other value leaves the icon's previous background in place.
        if (news.getAppid() == 11) {
            playButton.setVisibility(View.VISIBLE);
            liveIcon.setVisibility(View.VISIBLE);
            int live_is_start = news.getLive_is_start();
            if (live_is_start == 0) {
                liveIcon.setBackgroundResource(com.linker.hbyt.R.drawable.live_pre);
            } else if (live_is_start == 1) {
                liveIcon.setBackgroundResource(com.linker.hbyt.R.drawable.live_ing);
            } else if (live_is_start == 2) {
                if (news.getVideo() != null && !TextUtils.isEmpty(news.getVideo())) {
                    liveIcon.setBackgroundResource(com.linker.hbyt.R.drawable.live_review);
                } else {
                    liveIcon.setBackgroundResource(com.linker.hbyt.R.drawable.live_end);
                }
            }
        } else {
            liveIcon.setVisibility(View.GONE);
        }
    }


    private void applyBigPicLayout() {
        // Example: a 1080px screen at density 3 gives 1080 − 300 = 780 wide and 780*9/16 = 438
        // tall, because integer division drops the .75.
        int w = DeviceUtils.getScreenWidth(getContext()) - getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_100DP);
        int h = w * 9 / 16;
        ViewGroup.LayoutParams lp = thumbView.getLayoutParams();
        lp.width = w;
        lp.height = h;
        thumbView.setLayoutParams(lp);
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setBackground(null);
    }


    /**
     * The play button and duration are hidden here, but bind may show them again for each entry.
     */
    private void applySmallLayout() {
        playButton.setVisibility(GONE);
        playTimeView.setVisibility(GONE);
        titleView.setMaxLines(2);
        int w = 0;
        ViewGroup.LayoutParams lp = thumbView.getLayoutParams();
        // Type 3 uses (screen − 120dp)/2. Other types use (screen − 60dp)/2 and hide the bottom
        // layout only for type 2. Example: 1080px with 60dp = 180px gives 450 × 253.
        if (type == 3) {
            w = (DeviceUtils.getScreenWidth(getContext()) - getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_120DP)) / 2;
        } else {
            w = (DeviceUtils.getScreenWidth(getContext()) - getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_60DP)) / 2;
            if (type == 2) {
                bottomLayout.setVisibility(GONE);
            } else {
                bottomLayout.setVisibility(VISIBLE);
            }
        }
        lp.width = w;
        lp.height = w * 9 / 16;
        // Type 4 then overrides the size with a square a third of (screen − 60dp), such as 300 ×
        // 300 for 1080px, and limits the title to one line.
        if (type == 4) {
            titleView.setMaxLines(1);
            w = (DeviceUtils.getScreenWidth(getContext()) - getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_60DP)) / 3;
            lp.width = w;
            lp.height = w;
        }
        thumbView.setLayoutParams(lp);
        // Small cards fill the parent's height, while the big layout wraps its content.
        getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
