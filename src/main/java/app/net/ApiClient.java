package app.net;

import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.Params;
import com.drabetro.ctmediacloud.parsefunc.ParseEntityFuncNoModule;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Sends the app's requests: GET with the parameters in the query, or POST with them as a form; the answer is parsed on
 * a background thread and handed to the subscriber on the main thread.
 */
public class ApiClient {

    private static ApiClient instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public <T> OpenCmsClient request(String url, Params params, Class<T> cls, Subscriber<T> subscriber) {
        return post(url, params, new ParseEntityFuncNoModule<>(cls), subscriber);
    }

    public <T> OpenCmsClient post(String url, Params params, Func1<ResponseBody, T> parse, Subscriber<T> subscriber) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return execute(new Request.Builder().url(url).post(form.build()).build(), parse, subscriber);
    }

    public <T> OpenCmsClient get(String url, Params params, Func1<ResponseBody, T> parse, Subscriber<T> subscriber) {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            query.addQueryParameter(e.getKey(), e.getValue());
        }
        return execute(new Request.Builder().url(query.build()).build(), parse, subscriber);
    }

    private <T> OpenCmsClient execute(Request request, Func1<ResponseBody, T> parse, Subscriber<T> subscriber) {
        Observable<ResponseBody> answer = Observable.create(sub -> {
            Call call = client.newCall(request);
            sub.add(Subscriptions.create(call::cancel));
            try {
                Response response = call.execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                sub.onNext(response.body());
                sub.onCompleted();
            } catch (IOException e) {
                sub.onError(e);
            }
        });
        return new OpenCmsClient(answer.map(parse).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }
}
