/*
 * Chooses how to upload a file by its type: "image" goes as a single request through
 * ImageUploadTask, and any other type goes in pieces through ChunkedUploadTask. The task is built
 * on the first execute and reused afterwards, so a repeated execute on a chunked task continues
 * with its stored upload id and offset.
 */
package app.upload;

import android.content.Context;

import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.ctmediacloud.base.UploadSubscriber;

public class UploaderDispatcher {

    private Context context;
    private UploadFileEntity file;
    private UploadSubscriber subscriber;
    private UploadTask task;
    private int moduleIndex;

    public UploaderDispatcher(Context context, UploadFileEntity file, int moduleIndex, UploadSubscriber subscriber) {
        this.context = context;
        this.file = file;
        this.moduleIndex = moduleIndex;
        this.subscriber = subscriber;
    }

    public void execute() {
        if (task == null) {
            task = "image".equals(file.getType()) ? new ImageUploadTask(context, file, subscriber)
                    : new ChunkedUploadTask(context, file, moduleIndex, subscriber);
        }
        task.execute();
    }
}
