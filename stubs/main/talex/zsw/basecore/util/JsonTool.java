// Stand-in for talex.zsw.basecore's JsonTool (library not served): JSON to/from objects, handed on to Gson.
package talex.zsw.basecore.util;

import com.google.gson.Gson;

public final class JsonTool {
    private static final Gson GSON = new Gson();

    private JsonTool() {
    }

    public static String getJsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T getObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
