// Stand-in for talex.zsw.basecore's SpTool (library not served): key/value storage in SharedPreferences, objects as Gson JSON.
package talex.zsw.basecore.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpTool {
    private SpTool() {
    }

    private static SharedPreferences sp() {
        Context c = Tool.getContext();
        return c.getSharedPreferences(c.getPackageName() + "_sp", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void saveString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void saveBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void saveObject(String key, Object value) {
        saveString(key, JsonTool.getJsonString(value));
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
