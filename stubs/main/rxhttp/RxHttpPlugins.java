// Stand-in for the RxHttp library (not served): the shared OkHttp client and cancelling requests by tag.
package rxhttp;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class RxHttpPlugins {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    /** Cancels the queued and running calls whose request carries this tag. */
    public static void cancelAll(Object tag) {
        if (tag == null) return;
        for (Call call : CLIENT.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : CLIENT.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
