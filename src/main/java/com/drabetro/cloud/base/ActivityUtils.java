package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.drabetro.cloud.activities.DetailLiveActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.LoginActivity;
import com.drabetro.cloud.activities.NewsContainerActivity;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.activities.AudioPlayingActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

import java.util.Arrays;
import java.util.List;

public class ActivityUtils {

    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context, R.color.color_theme);
    }

    public static boolean isLogin(Context context) {
        return AccountUtils.isLogin(context);
    }

    /** Starts the screen from any context: from one that is not a screen, in a new task. */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the sign-in screen; its sign-in event carries the type back. */
    public static void startLoginActivity(Context context, LoginType type) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("login_type", type);
        startActivity(context, intent);
    }

    /**
     * Whether the CMS's background has the app module of this id switched on (e.g. 3010 the circle, 10010 the points
     * mall); the ids switched off are kept in the preferences, comma separated.
     */
    public static boolean addBackgroundSwitch(Context context, int appId) {
        String off = XmlUtils.getInstance(context).getKeyStringValue("background_switch_off", "");
        return !Arrays.asList(off.split(",")).contains(String.valueOf(appId));
    }

    /** Tells the member why a permission that was refused for good is needed. */
    public static void showPermDialog(Context context, int messageRes, DialogUtils.OnAlertDialogListener listener) {
        DialogUtils.getInstance(context).createAlertDialog(null, context.getString(messageRes), null, null, listener).show();
    }

    private static Handler audioCallbackHandler;

    /** Where a finished audio recording is handed (message 203: the recording's address, arg1 its seconds). */
    public static void setAudioCallbackHandler(Handler handler) {
        audioCallbackHandler = handler;
    }

    public static Handler getAudioCallbackHandler() {
        return audioCallbackHandler;
    }

    /** Earns the signed-in member the points of an action (SYS_SHARE: a share) on the CMS; nothing when signed out. */
    public static void getIntegarl(Context context, String action) {
        if (!isLogin(context)) {
            return;
        }
        CTMediaCloudRequest.getInstance().getIntegarl(AccountUtils.getMemberId(context), action, String.class,
                new CmsSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String answer) {
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    /** The screen's own brightness, 0-255 (below 0: the system's again). */
    public static void changeAppBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.max(1, Math.min(brightness, 255)) / 255f;
        activity.getWindow().setAttributes(params);
    }

    /** Opens a menu: a link menu as a web page, any other in the built-in app screen. */
    public static void startActivity(Activity activity, MenuEntity menu) {
        Intent intent;
        if ("link".equals(menu.getType())) {
            intent = new Intent(activity, LinkActivity.class);
            intent.putExtra("url", menu.getUrl());
            intent.putExtra("title", menu.getName());
        } else {
            intent = new Intent(activity, ServerActivity.class);
            intent.putExtra("MenuEntity", menu);
        }
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    /**
     * Opens a news item's detail with the extras given: a live item (appid 11) in the live screen, a special (10) in
     * the news container, any other as the web page of its url; animate slides it in. The item is read from then on.
     */
    public static void startNewsDetailActivity(Context context, Intent intent, Bundle extras, NewItem item, boolean animate) {
        AppUtil.markReaded(context, item);
        int appId = item.getAppid();
        intent.setClass(context, appId == 11 ? DetailLiveActivity.class
                : appId == 10 ? NewsContainerActivity.class : LinkActivity.class);
        extras.putSerializable("entity", item);
        extras.putSerializable("newItem", item);
        intent.putExtras(extras);
        intent.putExtra("url", item.getUrl());
        intent.putExtra("title", item.getTitle());
        startActivity(context, intent);
        if (animate) {
            AnimationUtil.setActivityAnimation(context, 0);
        }
    }

    public static void startNewsDetailActivity(Context context, NewItem item) {
        startNewsDetailActivity(context, new Intent(), new Bundle(), item, true);
    }

    public static void startNewsDetailActivity(Context context, int position, List<NewItem> items) {
        startNewsDetailActivity(context, items.get(position));
    }

    /**
     * Opens the audio player on the item at position of the playlist, which came from the album's (contentId) tag
     * tagId; page is the album page the player loads next.
     */
    public static void startAudioPlayingActivity(Context context, String contentId, String siteId, String tagId, int page,
                                                 int position, NewItem item) {
        Intent intent = new Intent(context, AudioPlayingActivity.class);
        intent.putExtra("contentid", contentId);
        intent.putExtra("siteid", siteId);
        intent.putExtra("tagid", tagId);
        intent.putExtra("page", page);
        intent.putExtra("curPos", position);
        intent.putExtra("newItem", item);
        startActivity(context, intent);
    }

    /** Whether the content the screen shows may be commented on: its news item's (extra newItem) switch; on without one. */
    public static boolean isCanComment(Context context) {
        NewItem item = context instanceof Activity ? (NewItem) ((Activity) context).getIntent().getSerializableExtra("newItem") : null;
        return item == null || item.isComment_on();
    }

    /** The channel editor's cell that a channel is being put in: an empty dashed frame. */
    public static GradientDrawable createDragShape1(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        GradientDrawable shape = ShapeUtils.createRectangleGradientDrawable(4 * dp, Color.TRANSPARENT);
        shape.setStroke(Math.round(dp), ContextCompat.getColor(context, R.color.color_999999), 4 * dp, 2 * dp);
        return shape;
    }

    /** A channel's cell: white in a grey frame. */
    public static GradientDrawable createDragShape2(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        return ShapeUtils.createRectangleGradientDrawableWithBorder(4 * dp, ContextCompat.getColor(context, R.color.color_999999),
                ContextCompat.getColor(context, R.color.color_ffffff), Math.round(dp));
    }

    /** A cell that stays (the first channel, the "more" one): grey in a grey frame. */
    public static GradientDrawable createDragShape3(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        return ShapeUtils.createRectangleGradientDrawableWithBorder(4 * dp, ContextCompat.getColor(context, R.color.color_999999),
                ContextCompat.getColor(context, R.color.color_f4f4f4), Math.round(dp));
    }

    /** A channel's name: the theme colour when selected, grey when it stays (disabled), else dark. */
    public static ColorStateList createDragColor(Context context) {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {-android.R.attr.state_enabled}, {}},
                new int[]{getThemeColor(context), ContextCompat.getColor(context, R.color.color_999999),
                        ContextCompat.getColor(context, R.color.color_333333)});
    }

    /** The menu's icon, from its address. */
    public static void setMenuIcon(ImageView view, MenuEntity menu, Context context) {
        GlideImageLoader.getInstance(context).displayImage(menu.getIcon(), view, null);
    }
}
