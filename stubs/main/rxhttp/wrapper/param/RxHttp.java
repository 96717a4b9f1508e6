// Stand-in for the RxHttp library (not served): JSON POST requests as io.reactivex Observables over OkHttp.
package rxhttp.wrapper.param;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.exception.HttpStatusCodeException;

public class RxHttp {

    /** Setting that replaces every request's scheme://host[:port], e.g. http://127.0.0.1:8090. */
    public static final String REDIRECT_PROPERTY = "rxhttp.redirect";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public static RxHttpJsonParam postJson(String url) {
        return new RxHttpJsonParam(url);
    }

    public static RxHttpJsonArrayParam postJsonArray(String url) {
        return new RxHttpJsonArrayParam(url);
    }

    /** POSTs json on Schedulers.io() and emits the response body; a non-2xx status is an HttpStatusCodeException. */
    static Observable<String> post(String url, String json, Object tag) {
        return Observable.<String>create(emitter -> {
            Request request = new Request.Builder()
                    .url(redirect(url))
                    .post(RequestBody.create(json, JSON))
                    .tag(tag)
                    .build();
            Call call = RxHttpPlugins.getOkHttpClient().newCall(request);
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) throw new HttpStatusCodeException(response.code());
                ResponseBody body = response.body();
                emitter.onNext(body == null ? "" : body.string());
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    private static String redirect(String url) {
        // RxHttp reads no such system property; here a non-empty value replaces only the scheme,
        // host and port of each request URL, and the path and query stay as given.
        String target = System.getProperty(REDIRECT_PROPERTY);
        if (target == null || target.isEmpty()) return url;
        HttpUrl to = HttpUrl.get(target);
        return HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }
}
