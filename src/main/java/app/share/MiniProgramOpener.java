package app.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.linker.hbyt.R;

/**
 * Opens a service: a WeChat mini program (type wechat: its appid and path) through WeChat's launch link, any other
 * as the web page of its url.
 */
public class MiniProgramOpener {

    public static void openService(Context context, BaseServiceEntity service, String source) {
        Intent intent;
        if ("wechat".equals(service.getType())) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://dl/business/?appid=" + Uri.encode(service.getAppid())
                    + "&path=" + Uri.encode(service.getPath() == null ? "" : service.getPath())));
        } else {
            intent = new Intent(context, LinkActivity.class).putExtra("url", service.getUrl()).putExtra("title", service.getTitle());
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, R.string.wechat_client_inavailable);
        }
    }
}
