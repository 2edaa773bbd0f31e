/*
 * Asks the server for the status of one upload id and reports the answer to the page as a
 * "transStatusQuery" JSON bridge message. queryUpload issues the request through
 * CTMediaCloudRequest with an activity-bound subscriber, and both callbacks pass through
 * sendQueryResult, which serializes the message and sends it to the handler with what=200.
 */
package app.jsbridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.JsSdkUploadQueryEntity;
import com.drabetro.cloud.entities.UploadQueryEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.utils.FastJsonTools;

public class UploadQueryHelper {

    private Activity activity;
    private Handler handler;

    public UploadQueryHelper(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * A null entity produces a message whose data is null. A serialization failure is only logged,
     * and no message is sent.
     */
    private void sendQueryResult(JsSdkUploadQueryEntity uploadQueryEntity) {
        JsSdkEntity jsSdkEntity = new JsSdkEntity();
        jsSdkEntity.setMethod("transStatusQuery");
        jsSdkEntity.setData(uploadQueryEntity);
        try {
            String jsonString = FastJsonTools.createJsonString(jsSdkEntity);
            Message msg = handler.obtainMessage();
            msg.what = 200;
            msg.obj = jsonString;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void queryUpload(final String id) {
        CTMediaCloudRequest.getInstance().uploadQuery(id, UploadQueryEntity.class, new CmsBackgroundSubscriber<UploadQueryEntity>(activity) {
            @Override
            public void onSuccess(UploadQueryEntity uploadQueryEntity) {
                // A non-null reply yields the requested id with the server's state. A null reply,
                // like a failed request, still answers the page, but with null data.
                if (uploadQueryEntity != null) {
                    JsSdkUploadQueryEntity queryResult = new JsSdkUploadQueryEntity();
                    queryResult.setId(id);
                    queryResult.setStatus(uploadQueryEntity.getState());
                    sendQueryResult(queryResult);
                } else {
                    sendQueryResult(null);
                }
            }

            @Override
            public void onFailure(String error) {
                sendQueryResult(null);
            }
        });
    }
}
