/*
 * Drives UploaderDispatcher against the CMS server under Robolectric. Each test writes seeded
 * random bytes into a file in the app's cache and passes its path and a type to the dispatcher
 * through upload(). upload() then waits on the main looper until the Result subscriber holds
 * either a file entity or a failure. The checks download the returned URL and compare bytes, walk
 * the recorded progress pairs, or read the failure message. The server is started before every
 * test, and Result's fields are read only after settle returns.
 */
package app.upload;

import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.ctmediacloud.base.UploadSubscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import cms.standin.CmsServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class UploaderDispatcherTest {

    /** A file of random bytes in the app's cache. */
    static byte[] makeFile(File file, int size) throws IOException {
        byte[] bytes = new byte[size];
        // Seeding Random with the size makes the content repeatable, since the same size always
        // yields the same bytes.
        new Random(size).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        return bytes;
    }

    static byte[] download(String url) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Reads the whole body into memory, and the try-with-resources closes the response
            // afterwards.
            return response.body().bytes();
        }
    }

    private static class Result extends UploadSubscriber<FileEntity> {
        FileEntity file;
        Throwable failure;
        /**
         * Each entry is a {sent, total} pair kept in the order onLoading was called, so the tests
         * can check the last pair or the whole sequence.
         */
        final List<long[]> progress = new ArrayList<>();

        @Override
        public void onSuccess(FileEntity file) {
            this.file = file;
        }

        @Override
        public void onLoading(long sent, long total) {
            progress.add(new long[]{sent, total});
        }

        @Override
        public void onFailure(Throwable throwable) {
            failure = throwable;
        }
    }

    @Before
    public void startServer() throws IOException {
        CmsServer.start();
    }

    private Result upload(String path, String type) {
        Result result = new Result();
        // execute() starts the upload, and its callbacks arrive asynchronously on the main looper,
        // so the fields are still empty when it returns.
        new UploaderDispatcher(RuntimeEnvironment.getApplication(), new UploadFileEntity(path, type, 0), 2, result).execute();
        // Waits for whichever callback comes first; if neither comes, settle fails with "timed
        // out" rather than letting a test read null fields.
        settle(() -> result.file != null || result.failure != null);
        return result;
    }

    @Test
    public void anImageGoesInOneRequest() throws IOException {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        byte[] bytes = makeFile(image, 300_000);

        Result result = upload(image.getPath(), "image");

        assertNull(result.failure);
        // The returned URL ends in "-" followed by the original file name, so only that suffix is
        // checked.
        assertTrue(result.file.getUrl().endsWith("-photo.jpg"));
        assertArrayEquals(bytes, download(result.file.getUrl()));
        // The last progress pair must report all 300,000 bytes as both sent and total.
        assertArrayEquals(new long[]{300_000, 300_000}, result.progress.get(result.progress.size() - 1));
    }

    @Test
    public void otherTypesGoInOrderedMegabyteChunksThatTheServerJoins() throws IOException {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        byte[] bytes = makeFile(video, 2_500_000);

        Result result = upload(video.getPath(), "video");

        assertNull(result.failure);
        assertTrue(result.file.getUrl().endsWith("-clip.mp4"));
        // A recorded header set for the chunk path shows that the video went through the chunk
        // endpoint rather than a single request.
        assertNotNull(CmsServer.start().lastHeaders("/v2/upload/chunk"));
        assertArrayEquals(bytes, download(result.file.getUrl()));
        // The loop checks that sent never decreases and that total stays 2,500,000 in every pair;
        // after the loop, sent must equal the full size.
        long sent = 0;
        for (long[] p : result.progress) {
            assertTrue(p[0] >= sent);
            assertEquals(2_500_000, p[1]);
            sent = p[0];
        }
        assertEquals(2_500_000, sent);
    }

    @Test
    public void aTypeTheCmsRefusesFails() throws IOException {
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.exe");
        makeFile(doc, 1000);

        Result result = upload(doc.getPath(), "program");

        assertNull(result.file);
        // The failure carries the server's refusal text as its message, so the exact string is
        // compared.
        assertEquals("不支持的文件类型", result.failure.getMessage());
    }
}
