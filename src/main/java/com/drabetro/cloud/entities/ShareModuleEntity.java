package com.drabetro.cloud.entities;

import com.linker.hbyt.R;

/**
 * A module of the share panel, by type: 1 WeChat, 2 Moments, 3 Weibo, 4 QQ, 5 QZone, 6 copy link, 7 collect,
 * 8 poster, 9 save picture, 10 feedback; with its icon and name.
 */
public class ShareModuleEntity {

    private static final int[][] MODULES = {
            {R.drawable.share_wechat, R.string.share_wechat}, {R.drawable.share_moments, R.string.share_moments},
            {R.drawable.share_weibo, R.string.share_weibo}, {R.drawable.share_qq, R.string.share_qq},
            {R.drawable.share_qzone, R.string.share_qzone}, {R.drawable.share_link, R.string.share_copy_link},
            {R.drawable.share_collect, R.string.share_collect}, {R.drawable.share_poster, R.string.share_poster},
            {R.drawable.share_save, R.string.share_save_picture}, {R.drawable.share_feedback, R.string.share_feedback}};

    public final int type;
    public final int drawableId;
    public final int textId;
    public boolean isCollected;

    public ShareModuleEntity(int type) {
        this.type = type;
        drawableId = MODULES[type - 1][0];
        textId = MODULES[type - 1][1];
    }
}
