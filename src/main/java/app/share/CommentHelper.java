package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.comment.CommentReplyActivity;
import com.drabetro.cloud.comment.entity.Comment;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import lib.core.app.callback.RequestCallback;

/**
 * The comment service: the signed-in member is signed in to it too, and a page's comment is replied to in the reply
 * screen, whose result (request 500) carries the reply sent ("comment") or the text left unsent ("draft").
 */
public class CommentHelper {

    public static void onLogin(Context context, RequestCallback callback) {
        CTMediaCloudRequest.getInstance().commentLogin(AccountUtils.getMemberId(context), String.class,
                new CmsSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String answer) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }
                });
    }

    public static void openReply(Activity activity, String siteId, long topicId, String contentId, int appId,
                                 String shareSiteId, Comment comment) {
        Intent intent = new Intent(activity, CommentReplyActivity.class);
        intent.putExtra("siteid", siteId);
        intent.putExtra("topicid", topicId);
        intent.putExtra("contentid", contentId);
        intent.putExtra("appid", appId);
        intent.putExtra("comment", comment);
        activity.startActivityForResult(intent, 500);
    }

    /** A new comment on the content in the reply screen, its input holding the draft left unsent before. */
    public static void openComment(Activity activity, String siteId, String contentId, int appId, String draft) {
        Intent intent = new Intent(activity, CommentReplyActivity.class);
        intent.putExtra("siteid", siteId);
        intent.putExtra("contentid", contentId);
        intent.putExtra("appid", appId);
        intent.putExtra("draft", draft);
        activity.startActivityForResult(intent, 500);
    }
}
