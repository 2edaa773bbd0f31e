// PLACEHOLDER for merge (issue 6): real one comes from issue 5
package app.share;

import android.app.Activity;

import com.drabetro.cloud.comment.entity.Comment;

public class CommentHelper {

    public static void openReply(Activity activity, String siteId, long topicId, String contentId, int appId,
                                 String shareSiteId, Comment comment) {
    }
}
