package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's API server: the endpoints that the app calls, over HTTP on this machine,
 * with an in-memory store seeded from stubs/server/seed.json. Answers are {statusCode, msg, data}
 * (statusCode 1 = success, 5 = the "token" header is missing or wrong); lists are
 * {lists, page, totalPage, totalRecord}. Sign-in codes are printed, as an SMS gateway would send
 * them. Start: java server.ApiServer [port] (default 8765, or -Dyinge.api.port).
 */
public class ApiServer {

    public static final int PAGE_SIZE = 10;

    final Store store;
    final HttpServer http;
    final Random random = new Random();
    /** telephone -> the last code sent to it. */
    final Map<String, String> codes = new ConcurrentHashMap<>();

    public ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = Store.seeded("http://127.0.0.1:" + port());
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("yinge.api.port", 8765);
        new ApiServer(port).start();
        System.out.println("API server on http://127.0.0.1:" + port);
    }

    public ApiServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address where this server serves the path (an upload's key, a download). */
    public String served(String path) {
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    /** Publishes a new app version for the update check (/api/start), forced or optional. */
    public void release(String version, boolean forced, String description) {
        synchronized (store) {
            JSONObject v = store.data.getJSONObject("version");
            v.put("new_version", version);
            v.put("is_must", forced ? 1 : 0);
            v.put("app_description", description);
            v.put("url", served("download/Yinge_" + version + ".apk"));
        }
    }

    /** The last sign-in code sent to a telephone, as the SMS would show it. */
    /** Whether an object was uploaded at this path. */
    public boolean uploaded(String path) {
        synchronized (store) {
            return store.uploads.containsKey(path);
        }
    }

    public String lastCode(String telephone) {
        return codes.get(telephone);
    }

    // ---------------------------------------------------------------------------------------------

    /** One request: its path, parameters (query, form or JSON body) and the signed-in user. */
    static final class Call {
        String method;
        String path;
        final Map<String, String> params = new HashMap<>();
        JSONObject json;
        byte[] body;
        long uid;

        String str(String key) {
            String v = params.get(key);
            if (v == null && json != null && json.get(key) != null) {
                v = json.getString(key);
            }
            return v;
        }

        long num(String key, long def) {
            String v = str(key);
            if (v == null || v.isEmpty()) {
                return def;
            }
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int page() {
            return (int) Math.max(1, num("page", 1));
        }
    }

    static final class Answer {
        final int code;
        final String msg;
        final Object data;

        Answer(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    static Answer ok(Object data) {
        return new Answer(1, "成功", data);
    }

    static Answer fail(String msg) {
        return new Answer(0, msg, null);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Call call = read(ex);
            if (!call.path.startsWith("/api/")) {
                Files.serve(this, ex, call);
                return;
            }
            Answer answer;
            synchronized (store) {
                answer = route(call, ex.getRequestHeaders().getFirst("token"));
            }
            JSONObject out = new JSONObject(new LinkedHashMap<>());
            out.put("statusCode", answer.code);
            out.put("msg", answer.msg);
            out.put("data", answer.data);
            send(ex, 200, "application/json; charset=utf-8",
                    JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect)
                            .getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    private static Call read(HttpExchange ex) throws IOException {
        Call call = new Call();
        call.method = ex.getRequestMethod();
        call.path = ex.getRequestURI().getPath();
        parseForm(ex.getRequestURI().getRawQuery(), call.params);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            call.body = buf.toByteArray();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (call.body.length > 0 && call.path.startsWith("/api/")) {
            String text = new String(call.body, StandardCharsets.UTF_8);
            if (type.contains("json") || text.trim().startsWith("{")) {
                call.json = JSON.parseObject(text);
            } else if (type.contains("multipart")) {
                Files.parseMultipart(type, call.body, call.params);
            } else {
                parseForm(text, call.params);
            }
        }
        return call;
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------------------------------------

    private Answer route(Call c, String token) {
        switch (c.path) {
            case "/api/user/sendMsg":
                return sendMsg(c);
            case "/api/user/telephoneLogin":
                return telephoneLogin(c);
            case "/api/user/uKeyLogin":
                return fail("本机号码一键登录不可用，请使用验证码登录");
            case "/api/start":
                return ok(store.startInfo());
            case "/api/startBanner":
                return ok(store.data.getJSONObject("start_banner"));
            case "/api/alToken":
                // the upload token (STS): the app asks for it without its sign-in token
                return ok(ossToken());
            default:
                break;
        }
        Long uid = token == null ? null : store.tokens.get(token);
        if (uid == null || store.user(uid) == null) {
            return new Answer(5, "登录已失效，请重新登录", null);
        }
        c.uid = uid;
        Answer answer = Routes.route(this, c);
        return answer != null ? answer : fail("未知接口 " + c.path);
    }

    /**
     * In this stub the key, secret and token are random hex with an expiry one hour ahead. No
     * storage service issues them, and nothing here checks them, since Files keeps any upload
     * whatever its headers. A real STS token comes from the storage provider, which checks it on
     * each signed upload.
     */
    private JSONObject ossToken() {
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("AccessKeyId", "STS.local");
        out.put("AccessKeySecret", Long.toHexString(random.nextLong()));
        out.put("SecurityToken", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        out.put("Expiration", java.time.Instant.now().plusSeconds(3600).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
        return out;
    }

    private Answer sendMsg(Call c) {
        String phone = c.str("telephone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": your sign-in code is " + code);
        return ok(null);
    }

    private Answer telephoneLogin(Call c) {
        String phone = c.str("telephone");
        String code = c.str("verificationCode");
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            return fail("验证码错误或已过期");
        }
        codes.remove(phone);
        JSONObject user = store.userByPhone(phone);
        int isNew = 0;
        if (user == null) {
            user = store.newUser(phone);
            isNew = 1;
        }
        long uid = user.getLongValue("uid");
        String token = store.newToken(uid);
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("uid", uid);
        data.put("token", token);
        data.put("auth", "auth-" + token);
        data.put("is_new", isNew);
        return ok(data);
    }

    // ------------------------------------------------------------------- paging and helpers

    static JSONObject page(List<?> all, int page) {
        int total = all.size();
        int totalPage = Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min(total, (page - 1) * PAGE_SIZE);
        int to = Math.min(total, from + PAGE_SIZE);
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("lists", new ArrayList<>(all.subList(from, to)));
        out.put("page", page);
        out.put("totalPage", totalPage);
        out.put("totalRecord", total);
        return out;
    }

    static <T> List<T> filter(List<T> list, Predicate<T> keep) {
        return list.stream().filter(keep).collect(Collectors.toList());
    }

    static List<JSONObject> newestFirst(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("created_at")).reversed()
                .thenComparing(Comparator.comparingLong((JSONObject o) -> o.getLongValue("id")).reversed()));
        return out;
    }

    static JSONArray array(Object... items) {
        JSONArray a = new JSONArray();
        for (Object o : items) {
            a.add(o);
        }
        return a;
    }
}
