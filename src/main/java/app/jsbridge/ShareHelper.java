/*
 * Shares a title, summary, link and image to a chosen platform through ShareSDK and reports the
 * outcome as a brief system notification. shareByType maps a numeric id to a platform method. Each
 * platform method gets the ShareSDK Platform and hands it to shareWithPlatform, which fills in the
 * ShareParams, attaches a result listener and starts the share. The listener turns error,
 * completion and cancel into what=1 messages for ShareHandler, which forwards them to
 * handleShareResult. That shows a notification and schedules a what=2 message to remove it. Any id
 * without a platform case instead opens an in-app share panel once FiveNewsDetailBottomView
 * reports its collect status.
 */
package app.jsbridge;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.utils.NotificationUtils;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.ShareSDKUtils;
import com.linker.hbyt.R;
import com.mob.tools.utils.ResHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 负责处理各平台的分享操作。
 */
@SuppressLint("HandlerLeak")
public class ShareHelper {

    /**
     * Used for resources, dialogs, template settings and, through its application context,
     * notifications.
     */
    private Context context;
    /**
     * A Handler created with no Looper argument binds to the Looper of the constructing thread, so
     * ShareHelper must be built on a thread that has one. Share callbacks from any thread are then
     * handled on that thread.
     */
    private Handler handler;
    /**
     * Created on the first call that falls to the default branch, and reused by later calls.
     */
    private Dialog progressDialog;

    public ShareHelper(Context context) {
        this.context = context;
        this.handler = new ShareHandler(this);
    }

    /**
     * 根据 shareId 执行对应平台的分享。
     *
     * @param shareId  分享类型
     * @param url      新闻链接
     * @param imageUrl 新闻封面
     * @param title    新闻标题
     * @param content  新闻摘要
     * @param appId    文章 appId
     * @param newsItem 新闻详情实体（可为 null）
     */
    public void shareByType(int shareId, String url, String imageUrl, String title, String content, int appId, NewItem newsItem) {
        // Runs for every id, including the fallback panel.
        app.share.ShareHelper.prepareShare();
        // 1 is Weibo, 6 is QQ zone, 22 is WeChat friends, 23 is WeChat moments and 24 is QQ. Each
        // of these first calls getIntegarl with "SYS_SHARE"; the default branch does not.
        switch (shareId) {
            case 1:
                ActivityUtils.getIntegarl(context, "SYS_SHARE");
                shareToWeibo(url, imageUrl, title, content);
                break;
            case 6:
                ActivityUtils.getIntegarl(context, "SYS_SHARE");
                shareToZone(url, imageUrl, title, content);
                break;
            case 22:
                ActivityUtils.getIntegarl(context, "SYS_SHARE");
                shareToWechatFriends(url, imageUrl, title, content);
                break;
            case 23:
                ActivityUtils.getIntegarl(context, "SYS_SHARE");
                shareToMoments(url, imageUrl, title, content);
                break;
            case 24:
                ActivityUtils.getIntegarl(context, "SYS_SHARE");
                shareToQq(url, imageUrl, title, content);
                break;
            default:
                // Shows a progress dialog, then builds a detail entity and a bottom view from the
                // raw share fields. Nothing is shared directly in this branch.
                if (progressDialog == null) {
                    progressDialog = DialogUtils.getInstance(context).createProgressDialog(null);
                }
                progressDialog.show();
                NewsDetailEntity newsDetailEntity = new NewsDetailEntity();
                newsDetailEntity.setTitle(title);
                newsDetailEntity.setShare_url(url);
                newsDetailEntity.setSummary(content);
                newsDetailEntity.setShare_image(imageUrl);
                FiveNewsDetailBottomView fiveNewsDetailBottomView = new FiveNewsDetailBottomView(context);
                // The panel is only shown from this callback, so the progress dialog stays visible
                // until the view reports.
                fiveNewsDetailBottomView.setOnCollectStatusRequestListener(new FiveNewsDetailBottomView.OnCollectStatusRequestListener() {
                    @Override
                    public void onCollectStatusRequested() {
                        progressDialog.dismiss();
                        // When the navigation type is 5, appId is copied onto the entity and the
                        // bottom-view share is used. Otherwise ShareSDKUtils.showShare gets the
                        // raw fields, with a null in its third argument.
                        if (TemplateManager.getNavType(context) == 5) {
                            newsDetailEntity.appId = appId;
                            app.share.ShareHelper.showFiveBottomShare(context, newsDetailEntity, fiveNewsDetailBottomView);
                        } else {
                            ShareSDKUtils.showShare(context, appId, null, content, url, imageUrl, title);
                        }
                    }
                });
                fiveNewsDetailBottomView.setNewsDetailEntity(newsDetailEntity);
                NewItem item = newsItem;
                if (item == null) {
                    item = new NewItem();
                    item.setAppid(appId);
                    item.setUrl(url);
                    item.setTitle(title);
                    item.setContent(content);
                    item.setThumb(imageUrl);
                }
                fiveNewsDetailBottomView.setNewItem(item);
                break;
        }
    }

    /**
     * 分享到 QQ。
     */
    public void shareToQq(String url, String img, String title, String content) {
        // -1 leaves the share type as ShareParams already holds it. The Weibo and QQ-zone wrappers
        // use the same convention.
        shareToQqWithType(url, img, title, content, -1);
    }

    /**
     * 分享到 QQ（指定内容类型）。
     */
    public void shareToQqWithType(String url, String img, String title, String content, int contentType) {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        if (contentType != -1) {
            sp.setShareType(contentType);
        }
        shareWithPlatform(qq, sp, url, img, title, content);
    }

    /**
     * 分享到 QQ 空间。
     */
    public void shareToZone(String url, String img, String title, String content) {
        shareToZoneWithType(url, img, title, content, -1);
    }

    /**
     * 分享到 QQ 空间（指定内容类型）。
     */
    public void shareToZoneWithType(String url, String img, String title, String content, int contentType) {
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        if (contentType != -1) {
            sp.setShareType(contentType);
        }
        shareWithPlatform(qzone, sp, url, img, title, content);
    }

    /**
     * 分享到微博。
     */
    public void shareToWeibo(String url, String img, String title, String content) {
        shareToWeiboWithType(url, img, title, content, -1);
    }

    /**
     * 分享到微博（指定内容类型）。
     */
    public void shareToWeiboWithType(String url, String img, String title, String content, int contentType) {
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        if (contentType != -1) {
            sp.setShareType(contentType);
        }
        shareWithPlatform(sina, sp, url, img, title, content);
    }

    /**
     * 分享到微信好友。
     */
    public void shareToWechatFriends(String url, String img, String title, String content) {
        // WeChat wrappers pass 4, and the WithType variants also turn -1 into 4, so WeChat shares
        // always get an explicit type.
        shareToWechatFriendsWithType(url, img, title, content, 4);
    }

    /**
     * 分享到微信好友（指定内容类型）。
     */
    public void shareToWechatFriendsWithType(String url, String img, String title, String content, int contentType) {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        if (contentType != -1) {
            sp.setShareType(contentType);
        } else {
            sp.setShareType(4);
        }
        shareWithPlatform(wechat, sp, url, img, title, content);
    }

    /**
     * 分享到微信朋友圈。
     */
    public void shareToMoments(String url, String img, String title, String content) {
        shareToMomentsWithType(url, img, title, content, 4);
    }

    /**
     * 分享到微信朋友圈（指定内容类型）。
     */
    public void shareToMomentsWithType(String url, String img, String title, String content, int contentType) {
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        if (contentType != -1) {
            sp.setShareType(contentType);
        } else {
            sp.setShareType(4);
        }
        shareWithPlatform(wechatMoments, sp, url, img, title, content);
    }

    /**
     * 通用分享方法：设置标题、内容、链接、图片，并注册回调。
     */
    public void shareWithPlatform(Platform platform, Platform.ShareParams shareParams, String url, String imgUrl, String titleStr, String contentStr) {
        // A missing platform makes the call a no-op. No listener is set, and no result message is
        // sent.
        if (platform == null) {
            return;
        }
        shareParams.setTitle(titleStr);
        // Null content becomes empty text, while a null title is passed through unchanged.
        if (contentStr == null) {
            contentStr = "";
        }
        shareParams.setText(contentStr);
        shareParams.setTitleUrl(url);
        if (shareParams.getShareType() != 2 && !TextUtils.isEmpty(TemplateManager.getBackiconUrl(context))) {
            shareParams.setImageUrl(TemplateManager.getBackIcon(context));
        } else if (!TextUtils.isEmpty(imgUrl) && (imgUrl.contains("http://") || imgUrl.contains("https://"))) {
            shareParams.setImageUrl(imgUrl);
        } else {
            shareParams.setImagePath(ShareSDKUtils.copyImage2Data(R.drawable.ic_launcher, context));
        }
        shareParams.setUrl(url);
        // 设置分享事件回调
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                throwable.printStackTrace();
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 2;
                msg.arg2 = action;
                msg.obj = throwable;
                handler.sendMessage(msg);
                // The demo event is logged only for errors, after the message has been queued.
                ShareSDK.logDemoEvent(4, platform);
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 1;
                msg.arg2 = action;
                msg.obj = platform;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 3;
                msg.arg2 = action;
                msg.obj = platform;
                handler.sendMessage(msg);
            }
        });
        platform.share(shareParams);
    }

    /**
     * 处理分享结果回调的 Handler 内部消息。
     */
    private void handleShareResult(Message msg) {
        // what=1 carries a share result to announce, and what=2 is the delayed removal of that
        // notice. Any other value is ignored.
        switch (msg.what) {
            case 1:
                int stringRes;
                switch (msg.arg1) {
                    case 1:
                        stringRes = ResHelper.getStringRes(context, "share_completed");
                        // getStringRes gives a positive id only when the named string exists.
                        // Without one, nothing is shown.
                        if (stringRes > 0) {
                            showShareNotification(2000L, context.getString(stringRes));
                            return;
                        }
                        return;
                    case 2:
                        // For errors, obj is the Throwable, matched by its simple class name.
                        // Example: QQClientNotExistException shows "qq_client_inavailable", and
                        // the three WeChat names share one message. Any unmatched class shows
                        // "share_failed".
                        String simpleName = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(simpleName)
                                || "WechatTimelineNotSupportedException".equals(simpleName)
                                || "WechatFavoriteNotSupportedException".equals(simpleName)) {
                            stringRes = ResHelper.getStringRes(context, "wechat_client_inavailable");
                            if (stringRes > 0) {
                                showShareNotification(2000L, context.getString(stringRes));
                                return;
                            }
                            return;
                        } else if ("GooglePlusClientNotExistException".equals(simpleName)) {
                            stringRes = ResHelper.getStringRes(context, "google_plus_client_inavailable");
                            if (stringRes > 0) {
                                showShareNotification(2000L, context.getString(stringRes));
                                return;
                            }
                            return;
                        } else if ("QQClientNotExistException".equals(simpleName)) {
                            stringRes = ResHelper.getStringRes(context, "qq_client_inavailable");
                            if (stringRes > 0) {
                                showShareNotification(2000L, context.getString(stringRes));
                                return;
                            }
                            return;
                        } else if ("YixinClientNotExistException".equals(simpleName)
                                || "YixinTimelineNotSupportedException".equals(simpleName)) {
                            stringRes = ResHelper.getStringRes(context, "yixin_client_inavailable");
                            if (stringRes > 0) {
                                showShareNotification(2000L, context.getString(stringRes));
                                return;
                            }
                            return;
                        } else if ("KakaoTalkClientNotExistException".equals(simpleName)) {
                            stringRes = ResHelper.getStringRes(context, "kakaotalk_client_inavailable");
                            if (stringRes > 0) {
                                showShareNotification(2000L, context.getString(stringRes));
                                return;
                            }
                            return;
                        } else if ("KakaoStoryClientNotExistException".equals(simpleName)) {
                            stringRes = ResHelper.getStringRes(context, "kakaostory_client_inavailable");
                            if (stringRes > 0) {
                                showShareNotification(2000L, context.getString(stringRes));
                                return;
                            }
                            return;
                        } else if ("WhatsAppClientNotExistException".equals(simpleName)) {
                            stringRes = ResHelper.getStringRes(context, "whatsapp_client_inavailable");
                            if (stringRes > 0) {
                                showShareNotification(2000L, context.getString(stringRes));
                                return;
                            }
                            return;
                        }
                        stringRes = ResHelper.getStringRes(context, "share_failed");
                        if (stringRes > 0) {
                            showShareNotification(2000L, context.getString(stringRes));
                            return;
                        }
                        return;
                    case 3:
                        stringRes = ResHelper.getStringRes(context, "share_canceled");
                        if (stringRes > 0) {
                            showShareNotification(2000L, context.getString(stringRes));
                            return;
                        }
                        return;
                    default:
                        return;
                }
            case 2:
                // Posted by showShareNotification with the manager as obj and the notification id
                // as arg1.
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * 显示分享结果通知。
     */
    private void showShareNotification(long duration, String content) {
        // Any exception while building or posting the notice is only logged, so a failed notice
        // never disturbs the share flow.
        try {
            // The application context keeps the notification independent of the activity that
            // started the share.
            Context ctx = context.getApplicationContext();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "notification_drabetro");
            NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created before notify because, from Android 8 onward, a notification
            // posted to a channel that does not exist is not shown.
            NotificationUtils.createNotificationChannel(nm, "notification_drabetro");
            // Each notice reuses one fixed id, so cancelling first leaves only the newest result
            // visible.
            nm.cancel(165191050);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setContentTitle(ctx.getString(com.vivo.push.R.string.app_name));
            builder.setContentText(content);
            Notification notification = builder.build();
            // Plain assignment replaces any flags the builder set and keeps only auto-cancel.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            nm.notify(165191050, notification);
            // Example: 2000L schedules a what=2 message that cancels this id about two seconds
            // later. A value of 0 or less leaves the notice up.
            if (duration > 0) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = nm;
                msg.arg1 = 165191050;
                handler.sendMessageDelayed(msg, duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 内部 Handler，避免 Handler 泄露。
     */
    private static class ShareHandler extends Handler {
        /**
         * A weak reference keeps pending delayed messages from holding the helper. If the helper
         * has been collected, the message is dropped without effect.
         */
        private WeakReference<ShareHelper> shareRef;

        public ShareHandler(ShareHelper helper) {
            this.shareRef = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShareHelper shareHelper = shareRef.get();
            if (shareHelper == null) {
                return;
            }
            shareHelper.handleShareResult(msg);
        }
    }
}
