// PLACEHOLDER for merge (issue 7): real one comes from issue 6
package app.share;

import android.content.Context;

import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;

public class ShareHelper {

    public static void showFiveBottomShare(Context context, NewsDetailEntity newsDetail, FiveNewsDetailBottomView bottomView) {
    }
}
