/*
 * Runs the app's HTTP calls through one shared OkHttpClient. request, post, get and upload only
 * build a Request and pass it to execute. execute wraps the blocking call in an Observable on the
 * io scheduler, maps the body with the given parse function, delivers results on the main thread
 * and returns the subscription inside an OpenCmsClient. Unsubscribing cancels the call in flight.
 * Uploads stream a slice of a file and post byte counts to the subscriber while the body is
 * written.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;

import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.Params;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.drabetro.ctmediacloud.parsefunc.ParseEntityFuncNoModule;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Sends the app's requests: GET with the parameters in the query, or POST with them as a form; the answer is parsed on
 * a background thread and handed to the subscriber on the main thread. Uploads go as multipart/form-data.
 */
public class ApiClient {

    /**
     * Created lazily under the class lock by getInstance, so every caller shares one client and
     * its connection pool.
     */
    private static ApiClient instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public <T> OpenCmsClient request(String url, Params params, Class<T> cls, Subscriber<T> subscriber) {
        // Always a form POST, with the body parsed into cls by ParseEntityFuncNoModule.
        return post(url, params, new ParseEntityFuncNoModule<>(cls), subscriber);
    }

    public <T> OpenCmsClient post(String url, Params params, Func1<ResponseBody, T> parse, Subscriber<T> subscriber) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are sent as empty strings, so every key still reaches the server as a
            // form field.
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return execute(new Request.Builder().url(url).post(form.build()).build(), parse, subscriber);
    }

    public <T> OpenCmsClient get(String url, Params params, Func1<ResponseBody, T> parse, Subscriber<T> subscriber) {
        // HttpUrl.get throws IllegalArgumentException for a url it cannot parse, before any
        // request is made.
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Unlike the form, a null value is passed through here, and OkHttp then adds the name
            // with no value.
            query.addQueryParameter(e.getKey(), e.getValue());
        }
        return execute(new Request.Builder().url(query.build()).build(), parse, subscriber);
    }

    /**
     * POSTs the parameters and the bytes of the file from offset, length of them, as the part fileField (named after
     * the file), telling the subscriber on the main thread how many of those bytes have gone out.
     */
    public <T> OpenCmsClient upload(String url, Params params, String fileField, File file, long offset, long length,
                                    Func1<ResponseBody, T> parse, UploadSubscriber<T> subscriber) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        // offset and length let one file be sent as several slices, one call each, and the part is
        // named after the whole file.
        multipart.addFormDataPart(fileField, file.getName(), new FileSliceBody(file, offset, length, subscriber));
        // The same subscriber receives byte progress from the body while it is written, and the
        // parsed result through execute.
        return execute(new Request.Builder().url(url).post(multipart.build()).build(), parse, subscriber);
    }

    private <T> OpenCmsClient execute(Request request, Func1<ResponseBody, T> parse, Subscriber<T> subscriber) {
        Observable<ResponseBody> answer = Observable.create(sub -> {
            Call call = client.newCall(request);
            // Tying cancel to the subscription means that unsubscribing aborts the HTTP call, even
            // mid-transfer.
            sub.add(Subscriptions.create(call::cancel));
            try {
                Response response = call.execute();
                // A non-2xx status closes the response and becomes an IOException, so the
                // subscriber's onError sees the code and message, for example "HTTP 404 Not
                // Found".
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                // The body is passed on unread; parse reads it afterwards on the same io thread
                // through map.
                sub.onNext(response.body());
                sub.onCompleted();
            } catch (IOException e) {
                // Network failures and bad statuses both reach onError on the main thread, and an
                // exception thrown inside parse reaches it through map.
                sub.onError(e);
            }
        });
        // subscribeOn runs the blocking call and parse on an io thread; observeOn moves onNext,
        // onCompleted and onError to the main thread.
        return new OpenCmsClient(answer.map(parse).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    /** Bytes of a file, sent in 64 KB pieces, each reported to the subscriber. */
    private static final class FileSliceBody extends RequestBody {

        /**
         * Progress is posted to the main looper because writeTo runs on the thread writing the
         * request, not the main thread.
         */
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        private final File file;
        private final long offset;
        private final long length;
        private final UploadSubscriber<?> subscriber;

        FileSliceBody(File file, long offset, long length, UploadSubscriber<?> subscriber) {
            this.file = file;
            this.offset = offset;
            this.length = length;
            this.subscriber = subscriber;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            // Declaring the slice length lets the part carry a Content-Length, so writeTo must
            // write exactly this many bytes.
            return length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            byte[] buffer = new byte[64 * 1024];
            // Each writeTo opens the file anew and seeks to offset, so the body can be written
            // again if OkHttp repeats the request.
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                in.seek(offset);
                long sent = 0;
                while (sent < length) {
                    // Each read takes at most what remains: with length 100000, the first read
                    // takes 65536 bytes and the second 34464.
                    int n = in.read(buffer, 0, (int) Math.min(buffer.length, length - sent));
                    // A file shorter than offset + length stops the upload with an IOException
                    // instead of sending a short body.
                    if (n < 0) {
                        throw new IOException("file ended before " + (offset + length) + " bytes: " + file);
                    }
                    sink.write(buffer, 0, n);
                    sent += n;
                    // The count is copied into a final local so the posted lambda reports this
                    // step's total, not a later one.
                    long progress = sent;
                    MAIN.post(() -> subscriber.onLoading(progress, length));
                }
            }
        }
    }
}
