/*
 * Uploads a non-image file in pieces of up to 1 MiB. execute first asks the server for an upload
 * id, and once the id arrives a new thread sends the first piece. Each successful piece then sends
 * the next one from the running byte offset until the offset reaches the file size, at which point
 * the caller's subscriber gets the final entity. Progress is reported against the whole file by
 * adding the bytes already sent to the current piece's progress. The id is kept, so a later
 * execute skips the fetch and continues from the stored offset.
 */
package app.upload;

import android.content.Context;
import android.text.TextUtils;

import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.cloud.entities.VmsFileIdEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.drabetro.ctmediacloud.util.FileUtils;

import java.io.File;

public class ChunkedUploadTask extends UploadTask {
    private UploadFileEntity file;
    private UploadSubscriber<FileEntity> subscriber;
    private Context context;
    /**
     * Stays null until the server returns an id; execute uses its emptiness to choose between
     * fetching and sending.
     */
    private String uploadId = null;
    /**
     * Read once in the constructor; a missing file makes File.length return 0.
     */
    private long totalSize;
    private int moduleIndex;
    /**
     * Offset of the next piece in the file; each successful piece advances it by a full
     * CHUNK_SIZE.
     */
    private long uploadedBytes;
    private final static long CHUNK_SIZE = 1024 * 1024;

    public ChunkedUploadTask(Context context, UploadFileEntity uploadFile, int moduleIndex, UploadSubscriber subscriber) {
        this.file = uploadFile;
        this.subscriber = subscriber;
        this.context = context;
        this.moduleIndex = moduleIndex;
        totalSize = new File(uploadFile.getPath()).length();
    }

    private void fetchUploadId() {
        CTMediaCloudRequest.getInstance().getVmsFileId(
                FileUtils.getFileWithNoSuffix(file.getPath()),
                file.getType(),
                VmsFileIdEntity.class,
                new CmsBackgroundSubscriber<VmsFileIdEntity>(context) {
                    @Override
                    public void onSuccess(final VmsFileIdEntity entity) {
                        // A null entity or an empty unique field fails the whole upload before any
                        // bytes are sent.
                        if (entity == null || TextUtils.isEmpty(entity.unique)) {
                            subscriber.onFailure(new Throwable("no upload id"));
                            return;
                        }
                        uploadId = entity.unique;
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                uploadChunk(entity.unique);
                            }
                        };
                        // The first piece is sent from a new thread rather than from inside this
                        // callback.
                        new Thread(runnable).start();
                    }

                    @Override
                    public void onFailure(String msg) {
                        subscriber.onFailure(new Throwable(msg));
                    }
                });
    }

    private void uploadChunk(final String uploadId) {
        // Example for a 2.5 MiB file: offsets 0 and 1 MiB send full 1 MiB pieces. At 2 MiB the
        // offset is at least total minus 1 MiB, so the piece is the remaining 0.5 MiB. That
        // remainder is never above CHUNK_SIZE, so the int cast holds.
        int chunkSize = uploadedBytes >= totalSize - CHUNK_SIZE ? (int)(totalSize - uploadedBytes): (int)CHUNK_SIZE;
        CTMediaCloudRequest.getInstance().uploadFile(
                file.getType(),
                file.getPath(),
                3,
                uploadId,
                totalSize,
                uploadedBytes,
                FileUtils.getFileWithNoSuffix(file.getPath()),
                FileUtils.getFileSuffix(file.getPath()),
                chunkSize,
                moduleIndex,
                FileEntity.class,
                new UploadSubscriber<FileEntity>() {
                    @Override
                    public void onSuccess(final FileEntity entity) {
                        // The full CHUNK_SIZE is added even after the short last piece, which puts
                        // the offset at or past totalSize and ends the loop; for 2.5 MiB the
                        // offset becomes 3 MiB and the subscriber gets this piece's entity.
                        uploadedBytes += CHUNK_SIZE;
                        if (uploadedBytes < totalSize) {
                            uploadChunk(uploadId);
                        } else {
                            subscriber.onSuccess(entity);
                        }
                    }

                    @Override
                    public void onLoading(long progress, long total) {
                        // Example: with 1 MiB already sent and 300 KiB of the current piece done,
                        // the subscriber sees 1.3 MiB of the file total.
                        subscriber.onLoading(uploadedBytes + progress, totalSize);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // The offset is not advanced on failure, so a later execute resends the
                        // same piece under the stored id.
                        subscriber.onFailure(throwable);
                    }
                });
    }

    @Override
    public void execute() {
        if (TextUtils.isEmpty(uploadId)) {
            fetchUploadId();
        } else {
            uploadChunk(uploadId);
        }
    }
}
