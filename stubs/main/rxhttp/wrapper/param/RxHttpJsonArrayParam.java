// Stand-in for the RxHttp library (not served): a POST whose body is one JSON array.
package rxhttp.wrapper.param;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.reactivex.Observable;

public class RxHttpJsonArrayParam {

    private final String url;
    private final JsonArray body = new JsonArray();
    private Object tag;

    RxHttpJsonArrayParam(String url) {
        this.url = url;
    }

    /** Adds the elements of the JSON array text (or the one JSON value) to the body. */
    public RxHttpJsonArrayParam addAll(String json) {
        JsonElement element = JsonParser.parseString(json);
        if (element.isJsonArray()) body.addAll(element.getAsJsonArray());
        else body.add(element);
        return this;
    }

    /** Tag for RxHttpPlugins.cancelAll. */
    public RxHttpJsonArrayParam tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Observable<String> asString() {
        return RxHttp.post(url, body.toString(), tag);
    }
}
