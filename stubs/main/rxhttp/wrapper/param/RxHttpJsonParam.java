// Stand-in for the RxHttp library (not served): a POST whose body is one JSON object.
package rxhttp.wrapper.param;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;

import java.util.Map;

public class RxHttpJsonParam {

    private final String url;
    private final JsonObject body = new JsonObject();
    private Object tag;

    RxHttpJsonParam(String url) {
        this.url = url;
    }

    /** Adds every member of the JSON object text to the body. */
    public RxHttpJsonParam addAll(String jsonObject) {
        for (Map.Entry<String, com.google.gson.JsonElement> entry
                : JsonParser.parseString(jsonObject).getAsJsonObject().entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /** Tag for RxHttpPlugins.cancelAll. */
    public RxHttpJsonParam tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Observable<String> asString() {
        return RxHttp.post(url, body.toString(), tag);
    }
}
