// Stand-in for xUtils 3's entry point x (org.xutils, not served by any registry): x.http() sends requests through
// OkHttp on its worker threads, a form or, with files, a multipart/form-data body, and calls the callback back on the
// main thread (waiting, started, sending progress, the answer's text or the error, finished), as xUtils does.
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Requests run on OkHttp's dispatcher executor, and every callback except onWaiting is posted to
 * the main thread through one Handler. The returned Cancelable cancels the OkHttp call, which then
 * ends in onCancelled followed by onFinished.
 */
public final class x {

    private static final HttpManager HTTP = new OkHttpManager();

    public static HttpManager http() {
        return HTTP;
    }

    private static final class OkHttpManager implements HttpManager {

        private final OkHttpClient client = new OkHttpClient();
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        @SuppressWarnings("unchecked")
        public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
            Callback.ProgressCallback<T> progress = callback instanceof Callback.ProgressCallback
                    ? (Callback.ProgressCallback<T>) callback : null;
            RequestBody body;
            if (params.isMultipart()) {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (KeyValue kv : params.getStringParams()) {
                    multipart.addFormDataPart(kv.key, String.valueOf(kv.value));
                }
                for (KeyValue kv : params.getFileParams()) {
                    File file = (File) kv.value;
                    multipart.addFormDataPart(kv.key, file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
                body = progress == null ? multipart.build() : new ProgressBody(multipart.build(), progress);
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (KeyValue kv : params.getStringParams()) {
                    form.add(kv.key, String.valueOf(kv.value));
                }
                body = form.build();
            }
            Call call = client.newCall(new Request.Builder().url(params.getUri()).post(body).build());
            if (progress != null) {
                progress.onWaiting();
            }
            client.dispatcher().executorService().execute(() -> {
                if (progress != null) {
                    main.post(progress::onStarted);
                }
                try (Response response = call.execute(); ResponseBody answer = response.body()) {
                    String text = answer.string();
                    // The library reports a non-2xx answer as its HttpException carrying the
                    // status code; here it becomes a plain IOException whose message holds only
                    // the code and reason, and it reaches onError.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    // the answer is handed on as text: the callers here all take String
                    main.post(() -> {
                        callback.onSuccess((T) text);
                        callback.onFinished();
                    });
                } catch (IOException e) {
                    main.post(() -> {
                        if (call.isCanceled()) {
                            callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                        } else {
                            callback.onError(e, false);
                        }
                        callback.onFinished();
                    });
                }
            });
            return call::cancel;
        }

        /** The body as it goes out, reported to the callback every 64 KB and at its end. */
        private final class ProgressBody extends RequestBody {

            private final RequestBody body;
            private final Callback.ProgressCallback<?> callback;

            ProgressBody(RequestBody body, Callback.ProgressCallback<?> callback) {
                this.body = body;
                this.callback = callback;
            }

            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long sent;
                    long reported;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        sent += byteCount;
                        if (sent - reported >= 64 * 1024 || sent == total) {
                            reported = sent;
                            long current = sent;
                            main.post(() -> callback.onLoading(total, current, false));
                        }
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        }
    }
}
