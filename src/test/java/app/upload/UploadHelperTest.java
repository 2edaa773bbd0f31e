/*
 * Checks the upload helper against the CMS server. A 200,000-byte file is sent as a signed
 * multipart upload and must come back byte for byte from the returned URL, with progress reported
 * up to the total. A file type the server refuses ends in failure with no file. upload() waits
 * until either callback has fired.
 */
package app.upload;

import static app.upload.UploaderDispatcherTest.download;
import static app.upload.UploaderDispatcherTest.makeFile;
import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drabetro.cloud.entities.FileEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class UploadHelperTest {

    /**
     * Keeps the latest values from each callback. Progress overwrites on every report, so after
     * success it holds the final one.
     */
    private static class Result implements UploadHelper.UploadCallback {
        FileEntity file;
        boolean failed;
        long total;
        long current;
        boolean uploading;

        @Override
        public void onSuccess(FileEntity bean) {
            file = bean;
        }

        @Override
        public void onFailure() {
            failed = true;
        }

        @Override
        public void onProgress(long total, long current, boolean isUploading, String filePath) {
            this.total = total;
            this.current = current;
            uploading = isUploading;
        }
    }

    private File image;
    private byte[] bytes;

    @Before
    public void startServer() throws IOException {
        CmsServer.start();
        image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "front.png");
        // Writes 200,000 bytes to the file and keeps them for the round-trip comparison.
        bytes = makeFile(image, 200_000);
    }

    private Result upload(String fileType) {
        Result result = new Result();
        UploadHelper.upload(RuntimeEnvironment.getApplication(), fileType, "idcard_front", image.getPath(), true, result, 3);
        // Waiting on either outcome keeps a refused upload from hanging the wait.
        settle(() -> result.file != null || result.failed);
        return result;
    }

    @Test
    public void aSignedMultipartUploadGivesTheFile() throws IOException {
        Result result = upload("image");

        assertFalse(result.failed);
        assertArrayEquals(bytes, download(result.file.getUrl()));
        assertTrue(result.uploading);
        // The final report has current equal to total. The total is larger than the file, since
        // the multipart body wraps the file bytes with parts and boundaries.
        assertEquals(result.total, result.current);
        assertTrue(result.total > bytes.length);
    }

    @Test
    public void aRefusedUploadFails() {
        // The server refuses the "program" type, so only onFailure fires.
        Result result = upload("program");

        assertTrue(result.failed);
        assertNull(result.file);
    }
}
