/*
 * Sends an image file in one request. It passes along the API version read from TemplateManager,
 * and the caller's subscriber receives the result directly.
 */
package app.upload;

import android.content.Context;

import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.UploadSubscriber;

public class ImageUploadTask extends UploadTask {

    private UploadFileEntity uploadFile;
    private UploadSubscriber<FileEntity> subscriber;
    private int apiVersion;

    public ImageUploadTask(Context context, UploadFileEntity uploadFile, UploadSubscriber subscriber) {
        this.uploadFile = uploadFile;
        // The version is read once, when the task is built, so execute uses the value that was
        // current at construction.
        this.apiVersion = TemplateManager.getApiVersion(context);
        this.subscriber = subscriber;
    }

    @Override
    public void execute() {
        CTMediaCloudRequest.getInstance().uploadFile(uploadFile.getType(),
                uploadFile.getPath(), apiVersion, FileEntity.class, subscriber);
    }
}
