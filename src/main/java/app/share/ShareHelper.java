/*
 * Builds the share panel and carries out what is picked in it. showFiveBottomShare fills a bottom
 * dialog with ShareAdapter's modules; a tap closes the dialog and onModuleClick turns the module's
 * type into a platform share, a copied link, a collect toggle, a poster or the feedback screen.
 * Each platform share first runs prepareShare, which hands the one pending ShareListener its
 * notice and clears it. ShareSDK reports the outcome later through a listener that posts a toast
 * on the main thread.
 */
package app.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;

import app.home.adapter.ShareAdapter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.activities.PosterActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.drabetro.cloud.feedback.FeedBackHomeActivity;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.drabetro.cloud.views.FiveNewsDetailTopView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;

import java.util.HashMap;

/**
 * The share panel and posters: the bottom panel of the share modules the template and the share type allow, a share
 * to one platform through ShareSDK, a content's poster, and the feedback entry.
 */
public class ShareHelper {

    /** Told just before the next share starts. */
    public interface ShareListener {
        void onBeforeShare();
    }

    /** Platform codes of shareToPlatform: 1 Weibo, 2 QQ, 3 WeChat, 4 QZone, 5 Moments. */
    private static final String[] PLATFORMS = {null, SinaWeibo.NAME, QQ.NAME, Wechat.NAME, QZone.NAME, WechatMoments.NAME};

    /**
     * Static, so one listener at most waits app-wide, whichever instance set it.
     */
    private static ShareListener shareListener;

    public void setShareListener(ShareListener listener) {
        // An instance method writing the static field: a listener set earlier and not yet told is
        // replaced without notice.
        shareListener = listener;
    }

    /** A share is about to start: the listener waiting for it is told, once. */
    public static void prepareShare() {
        // Read and cleared before the call, so a share started from inside onBeforeShare finds no
        // listener and it is told only once.
        ShareListener listener = shareListener;
        shareListener = null;
        if (listener != null) {
            listener.onBeforeShare();
        }
    }

    public static void showShareDialog(Activity activity, NewsDetailEntity entity) {
        // No bottom bar: the adapter is told it is absent and no collected state is set.
        showFiveBottomShare(activity, entity, null);
    }

    public static void showMoreActions(Activity activity, FiveNewsDetailTopView topView) {
        showFiveBottomShare(activity, topView.getNewsDetailEntity(), null);
    }

    /**
     * The bottom share panel of the entity (its appId is the share type the modules depend on); with the detail's
     * bottom bar it also offers collect.
     */
    public static void showFiveBottomShare(Context context, NewsDetailEntity entity, FiveNewsDetailBottomView bottomView) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View panel = LayoutInflater.from(context).inflate(R.layout.five_share_panel, null);
        // The second argument tells the adapter whether the detail's bottom bar came along; appId
        // is the share type the modules depend on.
        ShareAdapter adapter = new ShareAdapter(context, bottomView != null, entity.appId);
        if (bottomView != null) {
            // The collect module starts from the bar's current state.
            adapter.setCollected(bottomView.isCollected());
        }
        GridView grid = panel.findViewById(R.id.share_gridview);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The panel closes first, then the chosen module runs.
            dialog.dismiss();
            // getItem gives an Object; its ShareModuleEntity type picks the action.
            onModuleClick(context, entity, bottomView, ((ShareModuleEntity) adapter.getItem(position)).type);
        });
        panel.findViewById(R.id.share_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        // Anchored to the bottom, full width and as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private static void onModuleClick(Context context, NewsDetailEntity entity, FiveNewsDetailBottomView bottomView, int type) {
        // Module types are mapped onto PLATFORMS codes: type 1 gives code 3 (WeChat), 2 gives 5
        // (Moments), 3 gives 1 (Weibo), 4 gives 2 (QQ), 5 gives 4 (QZone); 9 and any unknown type
        // do nothing.
        switch (type) {
            case 1:
                shareToPlatform(context, entity, 3);
                break;
            case 2:
                shareToPlatform(context, entity, 5);
                break;
            case 3:
                shareToPlatform(context, entity, 1);
                break;
            case 4:
                shareToPlatform(context, entity, 2);
                break;
            case 5:
                shareToPlatform(context, entity, 4);
                break;
            case 6:
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip's label is the title, its text the share url.
                clipboard.setPrimaryClip(ClipData.newPlainText(entity.getTitle(), entity.getShare_url()));
                ToastUtils.show(context, R.string.copy_success);
                break;
            case 7:
                bottomView.toggleCollect();
                break;
            case 8:
                // Poster and feedback cast the context, so the panel must have been opened from an
                // Activity for these modules.
                generatePoster((Activity) context, entity);
                break;
            case 10:
                openFeedback(entity, (Activity) context);
                break;
            default:
                break;
        }
    }

    /**
     * Shares the entity to a platform (codes above): its picture when its share type is 2, else its page; the result
     * is told in a toast.
     */
    public static void shareToPlatform(Context context, NewsDetailEntity entity, int platform) {
        // The waiting listener is told before anything else, whatever the share's outcome.
        prepareShare();
        ActivityUtils.getIntegarl(context, "SYS_SHARE");
        Platform.ShareParams params = new Platform.ShareParams();
        // The picture is set for both kinds of share.
        params.setImageUrl(entity.getShare_image());
        // The entity's type 2 is passed on as ShareSDK's type 2 (image); every other value becomes
        // type 4 (web page) with title, summary and url.
        if (entity.getShareType() == 2) {
            params.setShareType(2);
        } else {
            params.setShareType(4);
            params.setTitle(entity.getTitle());
            params.setText(entity.getSummary());
            params.setTitleUrl(entity.getShare_url());
            params.setUrl(entity.getShare_url());
        }
        // The application context outlives the screen, which may be closed by the time the result
        // arrives.
        Context app = context.getApplicationContext();
        // The platform callbacks are not assumed to come on the main thread, so each toast is
        // posted to its looper.
        Handler main = new Handler(Looper.getMainLooper());
        // Codes run 1 to 5; slot 0 is empty and a code above 5 throws
        // ArrayIndexOutOfBoundsException.
        Platform target = ShareSDK.getPlatform(PLATFORMS[platform]);
        target.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                main.post(() -> ToastUtils.show(app, R.string.share_completed));
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                main.post(() -> ToastUtils.show(app, R.string.share_failed));
            }

            @Override
            public void onCancel(Platform platform, int action) {
                main.post(() -> ToastUtils.show(app, R.string.share_canceled));
            }
        });
        // Returns at once; the outcome arrives later through the listener above.
        target.share(params);
    }

    /** Asks the CMS for the poster of the entity's content (contentid, share site id) and shows it to share or save. */
    public static void generatePoster(Activity activity, NewsDetailEntity entity) {
        // The poster comes back parsed as a NewsDetailEntity.
        CTMediaCloudRequest.getInstance().requestPoster(entity.getContentid(), entity.getSharesiteId(), NewsDetailEntity.class,
                new CmsSubscriber<NewsDetailEntity>(activity) {
                    @Override
                    public void onSuccess(NewsDetailEntity poster) {
                        // An empty answer is treated as a failure.
                        if (poster == null) {
                            ToastUtils.show(activity, R.string.poster_fail);
                            return;
                        }
                        // The poster carries the content id taken from the entity it was asked
                        // for.
                        poster.setContentid(entity.getContentid());
                        activity.startActivity(new Intent(activity, PosterActivity.class).putExtra("entity", poster));
                    }

                    @Override
                    public void onFailure(String message) {
                        // The request's own failure message is shown as it is.
                        ToastUtils.show(activity, message);
                    }
                });
    }

    public static void openFeedback(NewsDetailEntity entity, Activity activity) {
        activity.startActivity(new Intent(activity, FeedBackHomeActivity.class).putExtra("entity", entity));
    }
}
