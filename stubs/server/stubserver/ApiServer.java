// Stand-in for the app's API server (the host ApiUrls.apiHost / -Dwjz.api.host names), which is also its
// file host for book covers (ApiUrls.ossFileHost) and its image host for bill pictures (ApiUrls.imageHost),
// both by default the API host: serves the
// paths the app's request code sends on a loopback port, keeps everything in memory, and answers in
// the shapes the app parses ({"status","message","data"} or, for /api/ and /h5/, {"code","error","data"}).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    final Accounts accounts;
    final SyncStore sync;
    final UserData userData;
    final Goods goods;

    private ApiServer(HttpServer http, ExecutorService executor) {
        this.http = http;
        this.executor = executor;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        this.accounts = new Accounts(this);
        this.sync = new SyncStore(this);
        this.userData = new UserData(this);
        this.goods = new Goods(this);
    }

    /** Starts the server on 127.0.0.1:port (0: a free port). */
    public static ApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        ApiServer server = new ApiServer(http, executor);
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        System.out.println("[stubserver] API server at " + server.baseUrl);
        return server;
    }

    /** For a person: java stubserver.ApiServer [port] */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last verification code send_code made for the account, or null. */
    public String verificationCode(String account) {
        return accounts.code(account);
    }

    /** The last book invite pushed to the account (the Getui transmit message's JSON), or null. */
    public String invitePush(String account) {
        return sync.invitePush(account);
    }

    /** The last mail sent to the address (subject, a new line, the body), or null. */
    public String lastMail(String to) {
        return userData.lastMail(to);
    }

    /** Publishes a notice, with a drawn picture, that /base/notice_list then lists. */
    public void addNotice(String title, String content, String link) {
        userData.addNotice(title, content, link);
    }

    /** Publishes a campaign resource (PopupType type, tab, show window in ms) that /api/campaign/resources then serves; gives its id. */
    public long addOpResource(String type, int tab, long beginTime, long endTime, String navUrl) {
        return userData.addOpResource(type, tab, beginTime, endTime, navUrl);
    }

    /** Publishes an operation card of card template 1-6 that /api/card/list then adds to every answer; gives its id. */
    public long addOperationCard(int template, String link) {
        return userData.addOperationCard(template, link);
    }

    // ---- plumbing ----

    /** One request: path, text fields (form, multipart, JSON body or query), uploaded files, cookies. */
    static class Call {
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        Accounts.User user;
        final Map<String, String> setCookies = new LinkedHashMap<>();

        String get(String name) {
            return params.get(name);
        }

        String text(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        long num(String name) {
            return toLong(params.get(name));
        }

        /** The signed-in user, or a 0097 answer. */
        Accounts.User user() {
            if (user == null) {
                throw new Fail("0097", "登录已失效，请重新登录");
            }
            return user;
        }
    }

    static class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** An error answer with the app's status code. */
    static class Fail extends RuntimeException {
        final String status;

        Fail(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    static long toLong(String s) {
        if (s == null || s.trim().isEmpty() || "null".equals(s.trim())) {
            return 0;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(s.trim());
        }
    }

    static JsonObject ok() {
        return new JsonObject();
    }

    static JsonObject data(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        int httpStatus = 200;
        Call call = new Call();
        call.path = path;
        boolean codeFormat = path.startsWith("/h5/")
                || (path.startsWith("/api/") && !path.startsWith("/api/agreement/") && !path.equals("/api/campaign/resources"));
        try {
            readRequest(ex, call);
            call.user = accounts.userOf(call.cookies.get(Accounts.PASSPORT));
            byte[] file = userData.file(path);
            JsonObject answer = file != null || path.endsWith(".html") ? null : route(call);
            if (file != null) {
                out = file;
                type = "application/octet-stream";
            } else if (answer != null) {
                out = GSON.toJson(wrap(answer, codeFormat, "0000", "成功")).getBytes(StandardCharsets.UTF_8);
            } else if ("GET".equals(ex.getRequestMethod())) {
                // A page the app opens in a web view.
                out = page(path).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                out = new byte[0];
                httpStatus = 404;
            }
        } catch (Fail f) {
            out = GSON.toJson(wrap(new JsonObject(), codeFormat, f.status, f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = GSON.toJson(wrap(new JsonObject(), codeFormat, "0001", "服务器错误: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        for (Map.Entry<String, String> c : call.setCookies.entrySet()) {
            ex.getResponseHeaders().add("Set-Cookie", c.getKey() + "=" + c.getValue() + "; Path=/");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(httpStatus, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Adds the outcome: status/message, or code/error for the newer paths ("0000" becomes "0"). */
    private static JsonObject wrap(JsonObject answer, boolean codeFormat, String status, String message) {
        JsonObject o = new JsonObject();
        if (codeFormat) {
            o.addProperty("code", "0000".equals(status) ? "0" : status);
            o.addProperty("error", "0000".equals(status) ? "" : message);
        } else {
            o.addProperty("status", status);
            o.addProperty("message", message);
        }
        for (Map.Entry<String, JsonElement> e : answer.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private JsonObject route(Call c) {
        JsonObject answer = accounts.answer(c);
        if (answer == null) {
            answer = sync.answer(c);
        }
        if (answer == null) {
            answer = userData.answer(c);
        }
        if (answer == null) {
            answer = goods.answer(c);
        }
        return answer;
    }

    /** The plain pages the app opens (agreements, help, statements). */
    private String page(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        String title;
        switch (name) {
            case "yszc":
                title = "隐私政策";
                break;
            case "fwtk":
                title = "服务条款";
                break;
            case "help":
                title = "帮助";
                break;
            case "feedback":
                title = "常见问题";
                break;
            default:
                title = name;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + path + "</p></body></html>";
    }

    // ---- request parsing ----

    private static void readRequest(HttpExchange ex, Call call) throws IOException {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String pair : cookie.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    call.cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseUrlEncoded(query, call.params);
        }
        byte[] body = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || contentType == null) {
            return;
        }
        if (contentType.startsWith("multipart/")) {
            parseMultipart(body, contentType, call);
        } else if (contentType.startsWith("application/json")) {
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        call.params.put(e.getKey(), numberText(e.getValue().getAsJsonPrimitive()));
                    } else if (!e.getValue().isJsonNull()) {
                        call.params.put(e.getKey(), e.getValue().toString());
                    }
                }
            }
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), call.params);
        }
    }

    /** Gson writes the app's longs in a Map as 12.0; this gives them back as 12. */
    private static String numberText(JsonPrimitive p) {
        if (p.isNumber()) {
            double d = p.getAsDouble();
            if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                return String.valueOf((long) d);
            }
            return p.getAsBigDecimal().toPlainString();
        }
        return p.getAsString();
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Call call) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = next - 2; // CRLF before the next delimiter
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    call.files.put(name, new Upload(fileName, content));
                } else {
                    call.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String item : line.split(";")) {
                item = item.trim();
                if (item.startsWith(key + "=")) {
                    String v = item.substring(key.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
