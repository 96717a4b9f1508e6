// Stand-in for talex.zsw.basecore's LogTool (library not served): logging through android.util.Log, JSON/XML pretty-printing.
package talex.zsw.basecore.util;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public final class LogTool {
    private static final String TAG = "LogTool";

    private LogTool() {
    }

    private static void log(int priority, String tag, Object msg) {
        Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void v(String tag, Object msg) { log(Log.VERBOSE, tag, msg); }

    public static void d(Object msg) { log(Log.DEBUG, null, msg); }

    public static void d(String tag, Object msg) { log(Log.DEBUG, tag, msg); }

    public static void i(Object msg) { log(Log.INFO, null, msg); }

    public static void i(String tag, Object msg) { log(Log.INFO, tag, msg); }

    public static void w(String tag, Object msg) { log(Log.WARN, tag, msg); }

    public static void e(Object msg) { log(Log.ERROR, null, msg); }

    public static void e(String tag, Object msg) { log(Log.ERROR, tag, msg); }

    public static void a(Object msg) { log(Log.ASSERT, null, msg); }

    public static void a(String tag, Object msg) { log(Log.ASSERT, tag, msg); }

    /** Plain message with the default tag. */
    public static void nv(Object msg) { log(Log.VERBOSE, null, msg); }

    public static void ni(Object msg) { log(Log.INFO, null, msg); }

    public static void ne(Object msg) { log(Log.ERROR, null, msg); }

    public static void json(String tag, String json) {
        log(Log.DEBUG, tag, formatJson(json));
    }

    public static void xml(String tag, String xml) {
        String out = xml;
        if (xml != null) {
            try {
                Transformer t = TransformerFactory.newInstance().newTransformer();
                t.setOutputProperty(OutputKeys.INDENT, "yes");
                t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
                StringWriter w = new StringWriter();
                t.transform(new StreamSource(new StringReader(xml)), new StreamResult(w));
                out = w.toString();
            } catch (Exception ignored) {
                // not XML: logged as given
            }
        }
        log(Log.DEBUG, tag, out);
    }

    /** Pretty-prints JSON text; text that is not JSON comes back unchanged. */
    public static String formatJson(String json) {
        if (json == null) return null;
        try {
            return new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create()
                    .toJson(JsonParser.parseString(json));
        } catch (RuntimeException e) {
            return json;
        }
    }
}
