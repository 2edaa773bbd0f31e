/*
 * Uploads one file as a signed multipart POST to the API's upload path using xUtils. upload adds
 * shared device and site fields plus the module and file fields, copies every text field so far
 * into a map, and signs that map with the current time. Only then are the sign, the time and the
 * file added. The JSON reply is parsed; the callback gets the common file entity on success, or
 * onFailure on an error, a cancel, a false state or a parse problem, and progress is forwarded as
 * it arrives.
 */
package app.upload;

import android.content.Context;
import android.text.TextUtils;

import com.drabetro.cloud.cjy.changeareas.ChangeAreaUtils;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.utils.ApiConfig;
import com.drabetro.ctmediacloud.base.BaseResultEntity;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.FastJsonTools;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class UploadHelper {

    /**
     * onSuccess gets the parsed entity, onFailure carries no detail, and onProgress can fire many
     * times before either of them.
     */
    public interface UploadCallback {
        void onSuccess(FileEntity bean);
        void onFailure();
        void onProgress(long total, long current, boolean isUploading, String filePath);
    }

    private static void addCommonParams(Context context, org.xutils.http.RequestParams requestParams) {
        requestParams.addBodyParameter("device_id", DeviceUtils.getDeviceId(context));
        requestParams.addBodyParameter("siteid", ChangeAreaUtils.getSiteId(context));
        // The value tested is the empty string just assigned, so clientid is sent as "1".
        String clientID = "";
        if (TextUtils.isEmpty(clientID))
            clientID = "1";
        requestParams.addBodyParameter("clientid", clientID);
        requestParams.addBodyParameter("ip", AppUtil.getLocalIP());
        requestParams.addBodyParameter("system_name", "7.00.05");
        requestParams.addBodyParameter("type", "android");
    }

    public static void upload(
            final Context context,
            String file_type,
            String file_identifier,
            final String filePath,
            boolean addAppIdParam,
            final UploadCallback callback, int modules) {
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(ApiConfig.getApiUrl() + "upload");
        // 添加公共参数
        addCommonParams(context, params);
        // Example: modules 3 is sent as "common:3".
        params.addBodyParameter("modules", "common:" + modules);
        if (addAppIdParam) {
            params.addBodyParameter("appid", "210");
        }
        params.addBodyParameter("file_type", file_type);
        params.addBodyParameter("file_identifier", file_identifier);
        Map<String, String> dataMap = new HashMap<>();
        // Only the text fields added so far go into the signed map; sign and time are added after
        // signing, with time passed to getSign separately, and the file is added last.
        for (org.xutils.common.util.KeyValue nameValue : params.getStringParams()) {
            dataMap.put(nameValue.key, nameValue.value + "");
        }
        String time = System.currentTimeMillis() + "";
        String sign = SignUtils.getSign(dataMap, time);
        //设置自定义的sign
        params.addBodyParameter("sign", sign);
        params.addBodyParameter("time", time);
        params.setMultipart(true);
        File file = new File(filePath);
        params.addBodyParameter("file", file);
        org.xutils.x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                FileEntity bean = null;
                try {
                    BaseResultEntity base = FastJsonTools.createJsonBean(result, BaseResultEntity.class);
                    // Success needs a true state and a non-null common section under data;
                    // anything else, or an exception while parsing, falls through to onFailure
                    // below.
                    if (base.isState() && base.getData() != null && base.getData().getCommon() != null) {
                        bean = FastJsonTools.createJsonBean(base.getData().getCommon(), FileEntity.class);
                        if (callback != null)
                            callback.onSuccess(bean);
                        // Returning here keeps the success path from also reaching onFailure
                        // below.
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
                // xUtils reports isDownloading; it is inverted so the callback is told the
                // transfer is an upload.
                if (callback != null)
                    callback.onProgress(total, current, !isDownloading, filePath);
            }
        });
    }
}
