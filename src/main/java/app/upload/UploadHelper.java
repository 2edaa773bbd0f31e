package app.upload;

import android.content.Context;
import android.text.TextUtils;

import com.drabetro.cloud.cjy.changeareas.ChangeAreaUtils;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.ctmediacloud.base.BaseResultEntity;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.FastJsonTools;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class UploadHelper {

    public interface UploadCallback {
        void onSuccess2(FileEntity bean);
        void onFailure();
        void onProgress(long total, long current, boolean isUploading, String filePath);
    }

    private static void addCommonParams(Context context, org.xutils.http.e_2 requestParams) {
        requestParams.d("device_id", DeviceUtils.getDeviceId(context));
        requestParams.d("siteid", ChangeAreaUtils.getSiteId(context));
        String clientID = "";
        if (TextUtils.isEmpty(clientID))
            clientID = "1";
        requestParams.d("clientid", clientID);
        requestParams.d("ip", AppUtil.getLocalIP());
        requestParams.d("system_name", "7.00.05");
        requestParams.d("type", "android");
    }

    public static void upload(
            final Context context,
            String file_type,
            String file_identifier,
            final String filePath,
            boolean addAppIdParam,
            final UploadCallback callback, int modules) {
        org.xutils.http.e_2 params = new org.xutils.http.e_2("https://m-api.news-cloud.example/v2/upload");
        // 添加公共参数
        addCommonParams(context, params);
        params.d("modules", "common:" + modules);
        if (addAppIdParam) {
            params.d("appid", "210");
        }
        params.d("file_type", file_type);
        params.d("file_identifier", file_identifier);
        Map<String, String> dataMap = new HashMap<>();
        for (org.xutils.common.i.d_2 nameValue : params.k()) {
            dataMap.put(nameValue.a, nameValue.b + "");
        }
        String time = System.currentTimeMillis() + "";
        String sign = SignUtils.getSign(dataMap, time);
        //设置自定义的sign
        params.d("sign", sign);
        params.d("time", time);
        params.p(true);
        File file = new File(filePath);
        params.a("file", file);
        org.xutils.d_2.c().a(params, new org.xutils.common.e_2<String>() {
            @Override
            public void onSuccess(String result) {
                FileEntity bean = null;
                try {
                    BaseResultEntity base = FastJsonTools.createJsonBean(result, BaseResultEntity.class);
                    if (base.isState() && base.getData() != null && base.getData().getCommon() != null) {
                        bean = FastJsonTools.createJsonBean(base.getData().getCommon(), FileEntity.class);
                        if (callback != null)
                            callback.onSuccess2(bean);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null)
                    callback.onFailure();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback != null)
                    callback.onFailure();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                if (callback != null)
                    callback.onFailure();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (callback != null)
                    callback.onProgress(total, current, !isDownloading, filePath);
            }
        });
    }
}
