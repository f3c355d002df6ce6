package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Backend replacement: stands in for the app's servers, which cannot be had. One HTTP server on a loopback port serves
 * every base of PublicDefine.IP under its own prefix: mj/ (MASTER_JACK: form fields plus sign and jwtId, reply
 * {code, msg, data}), nf/ and zhwk/ (NFSERVERIP, NFSERVERIPZHWK: one AES field encryptData, reply {success, message,
 * rows, extra}; nf/crm_call.do is dispatched on its inner url), web/ (NFWEBIP and the serverUrl pages, plain HTML),
 * upload/file.do and upload2/file.do (RESOURCEIP, RESOURCEIP2: stores the files and serves them back under
 * upload/files/). Replies travel as {"encryptData": AES(inner JSON)}, with util.AESOperator's key and mode. The data
 * lives in memory ({@link Data}, loaded from seed.json). The endpoints are in the classes of this package that
 * implement {@link Area}: each is created at start and registers its routes.
 */
public class Server {

    /** A group of endpoints: every class of this package that implements it is created at start and registered. */
    public interface Area {
        void register(Server server);
    }

    /** An endpoint: answers the inner JSON of its reply. */
    public interface Handler {
        JSONObject handle(Call call) throws Exception;
    }

    /** A web page: answers HTML. */
    public interface Page {
        String handle(Call call) throws Exception;
    }

    /** One request: its fields, the base URL, and for signed calls the session and its staff record. */
    public static class Call {
        public final JSONObject params;
        public final String base;
        public JSONObject session;
        public JSONObject user;
        /** Pages: the part of the path after the page's own path, e.g. "/member-analysis". */
        public String rest = "";

        Call(JSONObject params, String base) {
            this.params = params;
            this.base = base;
        }
    }

    private static final byte[] KEY = "Wn3mStaffApp#K16".getBytes(StandardCharsets.UTF_8);
    private static final String MODE = "AES/CBC/PKCS5Padding";
    private static Server current;

    public final Data data;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> signed = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer http;
    private String base;

    private Server() throws Exception {
        data = new Data(Server.class.getResourceAsStream("/seed.json"));
        String[] names = new File(Server.class.getResource("").toURI()).list();
        Arrays.sort(names);
        for (String name : names) {
            if (name.endsWith(".class") && !name.contains("$")) {
                Class<?> type = Class.forName("backend." + name.substring(0, name.length() - 6));
                if (Area.class.isAssignableFrom(type) && !type.isInterface()) {
                    ((Area) type.getDeclaredConstructor().newInstance()).register(this);
                }
            }
        }
    }

    /** Starts the server once, on an ephemeral loopback port, and answers its base URL "http://127.0.0.1:port/". */
    public static synchronized String start() throws Exception {
        return start(0);
    }

    private static synchronized String start(int port) throws Exception {
        if (current == null) {
            Server server = new Server();
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.http.createContext("/", server::exchange);
            server.http.setExecutor(Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "backend");
                thread.setDaemon(true);
                return thread;
            }));
            // the dispatcher thread takes the daemon flag of the thread that starts it: a daemon, so no JVM waits for it
            Thread starter = new Thread(server.http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server.base = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/";
            current = server;
            log("listening at " + server.base);
        }
        return current.base;
    }

    /** Runs the server alone (on the port given as argument, else an ephemeral one) until the process is stopped. */
    public static void main(String[] args) throws Exception {
        System.out.println("Backend replacement at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }

    // ---- registration, used by the areas

    /** A MASTER_JACK endpoint called without sign and jwtId, e.g. "account/login". */
    public void unsigned(String path, Handler handler) {
        routes.put("mj/" + path, handler);
        signed.put("mj/" + path, false);
    }

    /** A MASTER_JACK endpoint that needs a valid jwtId: else it answers 10101 (none, unknown) or 10102 (superseded). */
    public void signed(String path, Handler handler) {
        routes.put("mj/" + path, handler);
        signed.put("mj/" + path, true);
    }

    /** An NFSERVERIPZHWK endpoint, e.g. "member_login.do". */
    public void zhwk(String path, Handler handler) {
        routes.put("zhwk/" + path, handler);
    }

    /** An NFSERVERIP endpoint, e.g. "getAppVersion.do". */
    public void nf(String path, Handler handler) {
        routes.put("nf/" + path, handler);
    }

    /** A crm_call.do endpoint, by its inner url, e.g. "/v1/member/query". */
    public void crm(String url, Handler handler) {
        routes.put("crm" + url, handler);
    }

    /** A web page under NFWEBIP (= serverUrl), e.g. "2.0/payRoll.jsp"; longer paths reach it with Call.rest. */
    public void page(String path, Page page) {
        pages.put("web/" + path, page);
    }

    // ---- replies

    /** MASTER_JACK success; data must be an object wherever the app reads it. */
    public static JSONObject ok(Object data) {
        JSONObject reply = new JSONObject();
        reply.put("code", 0);
        reply.put("msg", "success");
        reply.put("data", data);
        return reply;
    }

    /** MASTER_JACK error: the app picks its toast by code (10001 password, 10101 not signed in, ...). */
    public static JSONObject code(int code, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    /** BaseManager success with rows (single objects travel as one row). */
    public static JSONObject rows(Collection<?> rows) {
        JSONObject reply = done("操作成功");
        reply.put("rows", rows);
        return reply;
    }

    /** BaseManager success without rows: the app reads only the message. */
    public static JSONObject done(String message) {
        JSONObject reply = new JSONObject();
        reply.put("success", true);
        reply.put("message", message);
        return reply;
    }

    /** BaseManager failure: the app shows the message. */
    public static JSONObject fail(String message) {
        JSONObject reply = done(message);
        reply.put("success", false);
        return reply;
    }

    /** A plain HTML page. */
    public static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title></head><body><h3>" + escape(title) + "</h3>" + body + "</body></html>";
    }

    /** An HTML table of the given head and rows, each cell escaped. */
    public static String table(List<String> head, List<List<Object>> rows) {
        StringBuilder html = new StringBuilder("<table border=\"1\" cellspacing=\"0\" cellpadding=\"4\"><tr>");
        for (String cell : head) {
            html.append("<th>").append(escape(cell)).append("</th>");
        }
        html.append("</tr>");
        for (List<Object> row : rows) {
            html.append("<tr>");
            for (Object cell : row) {
                html.append("<td>").append(escape(String.valueOf(cell))).append("</td>");
            }
            html.append("</tr>");
        }
        return html.append("</table>").toString();
    }

    public static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---- the envelope (util.AESOperator's cipher, with java.util.Base64)

    public static String encrypt(String text) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(MODE);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] all = Arrays.copyOf(iv, iv.length + body.length);
        System.arraycopy(body, 0, all, iv.length, body.length);
        return Base64.getEncoder().encodeToString(all);
    }

    public static String decrypt(String text) throws Exception {
        byte[] all = Base64.getDecoder().decode(text);
        Cipher cipher = Cipher.getInstance(MODE);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(all, 0, 16));
        return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    }

    // ---- dispatch

    private void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JSONObject fields = form(exchange.getRequestURI().getRawQuery());
        if (type.startsWith("application/x-www-form-urlencoded")) {
            fields.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        try {
            if (path.startsWith("mj/")) {
                reply(exchange, 200, "application/json", envelope(masterJack(path, fields)));
            } else if (path.startsWith("nf/") || path.startsWith("zhwk/")) {
                reply(exchange, 200, "application/json", envelope(baseManager(path, fields)));
            } else if (path.equals("upload/file.do") || path.equals("upload2/file.do")) {
                reply(exchange, 200, "application/json", envelope(upload(path, body, type)));
            } else if (path.startsWith("upload/files/") && files.containsKey(path)) {
                reply(exchange, 200, URLConnection.guessContentTypeFromName(path), files.get(path));
            } else if (path.startsWith("web/")) {
                web(exchange, path, fields);
            } else {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject masterJack(String path, JSONObject fields) {
        Handler handler = routes.get(path);
        if (handler == null) {
            log(path + ": no such endpoint");
            return code(404, "no such endpoint");
        }
        Call call = new Call(fields, base);
        if (signed.get(path)) {
            int refused = checkSession(call, fields.getString("sign"), fields.getString("jwtId"));
            if (refused != 0) {
                log(path + ": refused " + refused);
                return code(refused, refused == 10102 ? "signed in elsewhere" : "not signed in");
            }
        }
        JSONObject reply;
        try {
            reply = handler.handle(call);
        } catch (Exception e) {
            e.printStackTrace();
            reply = code(503, String.valueOf(e));
        }
        log(path + " -> " + reply.get("code"));
        return reply;
    }

    /**
     * A signed call needs the jwtId of a session (Accounts' "sessions": jwtId, userId, username, superseded) and a sign
     * that decrypts to that session's "username/millis".
     */
    private int checkSession(Call call, String sign, String jwtId) {
        call.session = data.find("sessions", "jwtId", jwtId);
        if (call.session == null) {
            return 10101;
        }
        if (call.session.getBooleanValue("superseded")) {
            return 10102;
        }
        try {
            if (!decrypt(sign).startsWith(call.session.getString("username") + "/")) {
                return 10101;
            }
        } catch (Exception e) {
            return 10101;
        }
        call.user = data.find("staff", "userId", call.session.get("userId"));
        return 0;
    }

    private JSONObject baseManager(String path, JSONObject fields) {
        JSONObject params = new JSONObject();
        if (fields.containsKey("encryptData")) {
            try {
                params = JSON.parseObject(decrypt(fields.getString("encryptData")));
            } catch (Exception e) {
                return fail("bad encryptData");
            }
        }
        String route = path.equals("nf/crm_call.do") ? "crm" + params.getString("url") : path;
        Handler handler = routes.get(route);
        if (handler == null) {
            log(route + ": no such endpoint");
            return fail("no such endpoint: " + route);
        }
        JSONObject reply;
        try {
            reply = handler.handle(new Call(params, base));
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail("服务器错误: " + e);
        }
        log(route + " -> " + reply.get("success") + " " + reply.get("message"));
        return reply;
    }

    /**
     * Keeps each "upload" part under upload/files/. RESOURCEIP answers extra [{pic}] for one file and
     * [{pic1..picN}] for several; RESOURCEIP2 answers rows [{url}] and no extra.
     */
    private JSONObject upload(String path, byte[] body, String type) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        List<String> urls = new ArrayList<>();
        byte[] delimiter = ("\r\n--" + (boundary.find() ? boundary.group(1) : "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int start = indexOf(all, delimiter, 0);
        while (start >= 0 && all.length > start + delimiter.length + 1 && all[start + delimiter.length] != '-') {
            int head = start + delimiter.length + 2;
            int content = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head) + 4;
            int end = indexOf(all, delimiter, content);
            String headers = new String(all, head, content - head, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (headers.contains("name=\"upload\"") && name.find()) {
                String file = "upload/files/" + (files.size() + 1) + "-" + name.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(file, Arrays.copyOfRange(all, content, end));
                urls.add(base + file);
            }
            start = end;
        }
        log(path + " stored " + urls);
        if (urls.isEmpty()) {
            return fail("没有上传文件");
        }
        JSONObject reply = done("上传成功");
        if (path.startsWith("upload2/")) {
            List<JSONObject> rows = new ArrayList<>();
            for (String url : urls) {
                JSONObject row = new JSONObject();
                row.put("url", url);
                rows.add(row);
            }
            reply.put("rows", rows);
        } else {
            JSONObject pics = new JSONObject();
            for (int i = 0; i < urls.size(); i++) {
                pics.put(urls.size() == 1 ? "pic" : "pic" + (i + 1), urls.get(i));
            }
            reply.put("extra", List.of(pics));
        }
        return reply;
    }

    private void web(HttpExchange exchange, String path, JSONObject fields) throws Exception {
        String rest = "";
        while (!pages.containsKey(path) && path.lastIndexOf('/') > "web/".length()) {
            rest = path.substring(path.lastIndexOf('/')) + rest;
            path = path.substring(0, path.lastIndexOf('/'));
        }
        Page page = pages.get(path);
        if (page == null) {
            reply(exchange, 404, "text/html", html("Not found", "").getBytes(StandardCharsets.UTF_8));
            return;
        }
        Call call = new Call(fields, base);
        call.rest = rest;
        log(path + rest);
        reply(exchange, 200, "text/html", page.handle(call).getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject envelope(JSONObject inner) throws Exception {
        JSONObject outer = new JSONObject();
        outer.put("encryptData", encrypt(JSON.toJSONString(inner, SerializerFeature.DisableCircularReferenceDetect)));
        return outer;
    }

    private static void reply(HttpExchange exchange, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (type == null ? "application/octet-stream" : type)
                + (type != null && type.startsWith("text/") || "application/json".equals(type) ? "; charset=utf-8" : ""));
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject form(String text) {
        JSONObject fields = new JSONObject();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int equals = pair.indexOf('=');
                fields.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8),
                        equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }
}
