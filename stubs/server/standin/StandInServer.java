// Stand-in for the servers the app talks to (its portal, api and logs hosts; the RxHttp stand-in redirects
// them here). Sign-in (SMS code, login) and the splash ad are plain stand-ins; the update check (with a
// ranged download) and the log collector are working replacements. Loopback, free port, Gson JSON,
// envelope {code, msg, data} where 200 is success. Data files: classpath standin/splash.json,
// standin/splash.png, standin/update.json.
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A single instance serves every request on one HttpServer whose handler runs on the daemon cached
 * pool. The SMS state in codes and expiries is guarded by the instance lock, since sendSmsCode,
 * login and getLastSmsCode are synchronized. The logs list uses its own lock, and
 * lastUpdateRequest and downloadGate are volatile fields read without locking.
 */
public final class StandInServer {
    /**
     * These codes travel inside the JSON envelope, never as HTTP statuses. BAD_CODE answers every
     * failed login. CODE_STILL_VALID answers a resend asked for before the earlier code expired.
     */
    public static final int OK = 200, BAD_REQUEST = 400, BAD_CODE = 401, CODE_STILL_VALID = 1005003906;
    /**
     * 5 * 60 * 1000 = 300000 ms, the same 5 minutes the printed SMS text promises.
     */
    private static final long CODE_VALID_MS = 5 * 60 * 1000L;
    /**
     * 64 * 1024 = 65536 bytes: every download has this size whatever the file name.
     */
    private static final int DOWNLOAD_SIZE = 64 * 1024;
    /**
     * Only one range with a numeric start matches. "bytes=100-" leaves group 2 empty (open end),
     * while suffix forms such as "bytes=-500" do not match and end in a 416.
     */
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /**
     * Loaded while the instance is built inside start(), so a missing or non-object data file
     * makes start() throw.
     */
    private final JsonObject splash = resourceJson("splash.json"), update = resourceJson("update.json");
    private final byte[] splashPng = resource("splash.png");
    private final Map<String, String> codes = new HashMap<>();      // phone -> last code issued
    /**
     * 0 marks a code already used. login writes it, and because 0 is never greater than now,
     * sendSmsCode may issue a new code at once.
     */
    private final Map<String, Long> expiries = new HashMap<>();     // phone -> valid until (0 = used up)
    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    private volatile String lastUpdateRequest;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    private HttpServer server;
    private String baseUrl;

    private StandInServer() {}

    /** Starts on 127.0.0.1 with a free port. Its threads are daemons, so a server never stopped does not hold the JVM. */
    public static StandInServer start() {
        StandInServer s = new StandInServer();
        Thread starter = new Thread(() -> {  // the HTTP dispatcher thread inherits daemon status from here
            // Port 0 lets the system pick a free port, which is read back below to build baseUrl.
            try { s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); }
            catch (IOException e) { throw new UncheckedIOException(e); }
            s.server.createContext("/", s::handle);
            s.server.setExecutor(s.executor);
            s.server.start();
        });
        starter.setDaemon(true);
        starter.start();
        // The join makes the assignment of s.server visible here. If create failed, the starter
        // thread died with its exception and server is still null, which the next line turns into
        // an IllegalStateException.
        try { starter.join(); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        if (s.server == null) throw new IllegalStateException("stand-in server did not start");
        s.baseUrl = "http://127.0.0.1:" + s.server.getAddress().getPort();
        return s;
    }

    public String getBaseUrl() { return baseUrl; }

    /**
     * stop(0) does not wait for open exchanges, and shutdownNow interrupts pool threads, which
     * also releases a download blocked on downloadGate.
     */
    public void stop() { server.stop(0); executor.shutdownNow(); }

    /** Every log entry received, as JSON text, in arrival order. */
    public List<String> getLogs() { synchronized (logs) { return new ArrayList<>(logs); } }

    /** The last SMS code issued for the phone (also after it was used or expired), or null. */
    public synchronized String getLastSmsCode(String phone) { return codes.get(phone); }

    /** The body of the last update check received (SendUpdateRequest JSON), or null. */
    public String getLastUpdateRequest() { return lastUpdateRequest; }

    /** While set, ranged download requests wait for it: a test holds a download in flight. */
    public volatile CountDownLatch downloadGate;

    /**
     * POST requests are routed by exact path and GET/HEAD share the same routes, with send leaving
     * out the body for HEAD. Any unknown path or method falls through to the 404. The finally
     * always closes the exchange, even after an error reply.
     */
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            if (method.equals("POST")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                // A blank body becomes an empty object, so str returns null for every key and the
                // handlers answer with their own 400 messages rather than reaching the catch.
                JsonElement json = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
                switch (path) {
                    case "/lotsapi/up/api/yhb/sendSmsCode": reply(ex, sendSmsCode(str(json, "phone"))); return;
                    case "/lotsapi/up/api/login": reply(ex, login(str(json, "account"), str(json, "smsCode"))); return;
                    case "/lotsapi/merchant/api/sysUserAgreementToCApi/getSplashScreenImgUrl": {
                        JsonObject data = new JsonObject();
                        data.addProperty("splashScreenType", str(splash, "splashScreenType"));
                        // The data file holds a relative path, and prefixing baseUrl makes it
                        // absolute. The GET branch below serves the image at that same relative
                        // path.
                        data.addProperty("splashScreenImgUrl", baseUrl + str(splash, "splashScreenImgUrl"));
                        reply(ex, envelope(OK, "success", data));
                        return;
                    }
                    // The body is recorded before it is checked, so even a rejected update request
                    // shows up in getLastUpdateRequest.
                    case "/manager/app/check/update/check": lastUpdateRequest = body; reply(ex, checkUpdate(json)); return;
                    case "/logmanage/applog/addlist":
                    case "/logmanage/applog/add":
                        // An array body is stored entry by entry: posting three entries adds three
                        // log items. Both paths accept either shape.
                        if (json.isJsonArray()) for (JsonElement e : json.getAsJsonArray()) logs.add(e.toString());
                        else logs.add(json.toString());
                        reply(ex, envelope(OK, "success", gson.toJsonTree("ok")));
                        return;
                }
            } else if (method.equals("GET") || method.equals("HEAD")) {
                if (path.equals(str(splash, "splashScreenImgUrl"))) { send(ex, 200, "image/png", splashPng, 0, splashPng.length); return; }
                // 10 is the length of "/download/", so "/download/app.apk" yields "app.apk". The
                // length check rules out an empty name.
                if (path.startsWith("/download/") && path.length() > "/download/".length()) { download(ex, path.substring(10)); return; }
            }
            // 9 is the byte length of "not found".
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), 0, 9);
        } catch (RuntimeException e) {  // unreadable JSON and the like
            // Still HTTP 200; the failure is only in the envelope code.
            reply(ex, envelope(BAD_REQUEST, "bad request body", null));
        } finally {
            ex.close();
        }
    }

    private synchronized JsonObject sendSmsCode(String phone) {
        // Eleven digits starting with 1, for example "13800000000". A null or non-string phone
        // gets the same 400.
        if (phone == null || !phone.matches("1\\d{10}")) return envelope(BAD_REQUEST, "invalid phone number", null);
        long now = System.currentTimeMillis();
        // Unknown phones default to 0, as do used codes, so either case passes through to issue a
        // new code.
        if (expiries.getOrDefault(phone, 0L) > now) return envelope(CODE_STILL_VALID, "the code sent earlier is still valid", null);
        // No leading zero: the app's number keyboard collapses leading zeros.
        String code = String.valueOf(100_000 + random.nextInt(900_000));
        // Replaces any earlier code, so only the newest code can log in.
        codes.put(phone, code);
        expiries.put(phone, now + CODE_VALID_MS);
        // The code is only printed here and is kept for tests to read through getLastSmsCode.
        System.out.println("[stand-in SMS] to " + phone + ": your code is " + code + " (valid 5 minutes)");
        return envelope(OK, "success", new JsonObject());
    }

    private synchronized JsonObject login(String phone, String smsCode) {
        // Login needs the newest code for that phone and an expiry still in the future; a used
        // code (expiry 0) fails just like an expired one.
        if (smsCode == null || !smsCode.equals(codes.get(phone)) || expiries.getOrDefault(phone, 0L) <= System.currentTimeMillis())
            return envelope(BAD_CODE, "wrong, used or expired code", null);
        // Marks the code used so it cannot log in a second time.
        expiries.put(phone, 0L);
        JsonObject data = new JsonObject();
        // A random UUID with its dashes removed gives a 32-character hex token.
        data.addProperty("accessToken", UUID.randomUUID().toString().replace("-", ""));
        return envelope(OK, "success", data);
    }

    private JsonObject checkUpdate(JsonElement request) {
        JsonElement dtos = request.isJsonObject() ? request.getAsJsonObject().get("appCheckUpdatePluginDtos") : null;
        // Only the first entry of appCheckUpdatePluginDtos is read; a missing, empty or non-array
        // field leaves current null.
        String current = dtos != null && dtos.isJsonArray() && dtos.getAsJsonArray().size() > 0
                ? str(dtos.getAsJsonArray().get(0), "version") : null;
        if (current == null) return envelope(BAD_REQUEST, "appCheckUpdatePluginDtos[0].version is required", null);
        JsonArray data = new JsonArray();
        // Only a newer data-file version yields an entry. For data "1.10.0" against a current
        // "1.9.2", data holds one entry; for equal or older versions it stays an empty array,
        // still with code 200.
        if (compareVersions(str(update, "version"), current) > 0) {
            // The copy keeps "file" in the shared update object for later requests.
            JsonObject vo = update.deepCopy();  // forceUpdate, desc, version, versionName as in the data file
            vo.addProperty("downloadUrl", baseUrl + "/download/" + str(vo, "file"));
            vo.remove("file");
            data.add(vo);
        }
        return envelope(OK, "success", data);
    }

    /** Numeric dotted compare ("1.10.0" > "1.9.2"); each part counts by its leading digits, missing parts are 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        int c = 0;
        // The loop stops at the first part that differs. "1.10" against "1.9.2": 1 equals 1, then
        // 10 beats 9, giving 1. "2.0" against "2" gives 0 because the missing part counts as 0.
        for (int i = 0; c == 0 && i < Math.max(x.length, y.length); i++) c = Long.compare(part(x, i), part(y, i));
        return c;
    }

    private static long part(String[] parts, int i) {
        // Keeps only the leading digits, so "3rc1" gives 3 and "rc" gives 0.
        String digits = i < parts.length ? parts[i].replaceAll("^(\\d*).*$", "$1") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** Deterministic content of a fixed size derived from the file name; honours a single "bytes=a-b" range. */
    private void download(HttpExchange ex, String file) throws IOException {
        byte[] bytes = new byte[DOWNLOAD_SIZE];
        // Seeding with the name's hashCode gives the same bytes on every request for that name, so
        // ranged pieces fetched separately join into one consistent file.
        new Random(file.hashCode()).nextBytes(bytes);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        // Without a Range header the whole 65536 bytes go out with status 200.
        if (range == null) { send(ex, 200, "application/octet-stream", bytes, 0, bytes.length); return; }
        Matcher m = RANGE.matcher(range.trim());
        long from = m.matches() ? Long.parseLong(m.group(1)) : -1;
        // The end is clamped to the last byte: "bytes=60000-99999" serves 60000 to 65535.
        long to = m.matches() && !m.group(2).isEmpty() ? Math.min(Long.parseLong(m.group(2)), bytes.length - 1) : bytes.length - 1;
        // An unparsable header (from = -1) or a start past the end, such as "bytes=70000-" where
        // to = 65535, gets a 416 with the full size in Content-Range.
        if (from < 0 || from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            send(ex, 416, "text/plain", new byte[0], 0, 0);
            return;
        }
        // The gate is read once, and the wait comes before any header is sent, so the client
        // blocks until the test counts down. An interrupt ends the wait and the response still
        // goes out.
        CountDownLatch gate = downloadGate;
        if (gate != null) try { gate.await(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        // Both casts fit in an int because to never exceeds 65535.
        send(ex, 206, "application/octet-stream", bytes, (int) from, (int) (to - from + 1));
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        // A null data is stored as JSON null.
        o.addProperty("code", code); o.addProperty("msg", msg); o.add("data", data);
        return o;
    }

    private void reply(HttpExchange ex, JsonObject envelope) throws IOException {
        // Gson's default settings drop members whose value is JSON null, so error envelopes carry
        // no "data" key in the text sent.
        byte[] b = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        send(ex, 200, "application/json; charset=utf-8", b, 0, b.length);
    }

    /**
     * For HEAD, the Content-Length header is set by hand and -1 tells HttpServer to send no body.
     * For other methods, a length of 0 is also passed as -1, because 0 would make HttpServer use
     * chunked encoding.
     */
    private static void send(HttpExchange ex, int status, String type, byte[] b, int off, int len) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, len == 0 ? -1 : len);
        try (OutputStream out = ex.getResponseBody()) { out.write(b, off, len); }
    }

    private static String str(JsonElement o, String key) {
        JsonElement e = o != null && o.isJsonObject() ? o.getAsJsonObject().get(key) : null;
        // Gives null for a missing key, a JSON null or a non-object parent. A nested object under
        // the key throws from getAsString, which handle turns into the 400 reply.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static byte[] resource(String name) {
        // The leading slash makes the path absolute on the classpath, under standin/.
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name)) {
            if (in == null) throw new IllegalStateException("missing classpath resource standin/" + name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject resourceJson(String name) {
        // The resource must hold a JSON object at top level; anything else throws from
        // getAsJsonObject.
        return JsonParser.parseString(new String(resource(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
