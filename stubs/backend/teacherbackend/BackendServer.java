// Stand-in for the app's backend API: a small HTTP server on this machine, working on a seeded data file.
package teacherbackend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Answers the endpoints the app calls under {@link #API} in the format its callbacks parse:
 * {"code":200,"message":"...","data":...}, with the session token in the "Jwt-Token" header. Everything is
 * worked out from the seed data and the request; what the app writes is kept in memory while the server runs.
 * Pages the app opens in its web views are the files under stubs/backend/h5, served under /h5; any other path is 404.
 */
public class BackendServer {
    public static final String API = "/online-api/v1";
    public static final File SEED = new File("stubs/backend/seed.json");
    /** Plain one-colour pictures for the banners and the organisation logo. */
    public static final File IMAGES = new File("stubs/backend/img");
    /** More seed data, one file an area of the app; their top-level entries join those of {@link #SEED}. */
    public static final File SEEDS = new File("stubs/backend/seed");

    /** One endpoint: answers the request's parameters for the signed-in user id. */
    public interface Api {
        JSONObject answer(JSONObject params, String uid);
    }

    /** Test pages and pictures served under /h5, one folder an area (stubs/backend/h5/<area>/...). */
    public static final File PAGES = new File("stubs/backend/h5");

    private final Map<String, Api> apis = new ConcurrentHashMap<>();
    private final Map<String, Api> openApis = new ConcurrentHashMap<>();
    /** Files uploaded through the Qiniu (POST /upload) and OSS (PUT /oss/<key>) stand-ins, by key. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private final HttpServer server;
    private JSONObject data;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();

    public BackendServer(int port) throws IOException {
        reset();
        AccountApi.register(this);
        MessageApi.register(this);
        LessonApi.register(this);
        StudentApi.register(this);
        ScoreApi.register(this);
        CoursewareApi.register(this);
        ClassroomApi.register(this);
        ManyClassApi.register(this);
        HomeworkApi.register(this);
        ClassroomToolsApi.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Root of the server, e.g. http://127.0.0.1:12345 */
    public String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Loads the seed again and forgets every session and report. */
    public synchronized void reset() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(SEED.toPath()), StandardCharsets.UTF_8));
        File[] seeds = SEEDS.listFiles((dir, name) -> name.endsWith(".json"));
        if (seeds != null) {
            for (File seed : seeds) {
                data.putAll(JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)));
            }
        }
        tokens.clear();
        requests.clear();
        uploads.clear();
    }

    /** Adds an endpoint under {@link #API}; it is asked only with a valid session. */
    public void on(String path, Api api) {
        apis.put(path, api);
    }

    /**
     * Adds an endpoint that needs no session: a path under {@link #API} (e.g. "/teacherLogin/phoneCode"), or a whole
     * path outside it (e.g. "/push/call-student", a service that a setting points at this server). Its uid is null.
     */
    public void open(String path, Api api) {
        openApis.put(path, api);
    }

    /** The live data: the seed and what the app has written since. */
    public JSONObject data() {
        return data;
    }

    /** The top-level list of the data under this key, made empty when missing. */
    public synchronized JSONArray list(String key) {
        JSONArray list = data.getJSONArray(key);
        if (list == null) {
            data.put(key, list = new JSONArray());
        }
        return list;
    }

    /** An uploaded file by its key, or null. */
    public byte[] upload(String key) {
        return uploads.get(key);
    }

    /** The URL at which an uploaded file (or one put by {@link #putUpload}) is served. */
    public String uploadUrl(String key) {
        return root() + "/upload/" + key;
    }

    /** Keeps a file as if it had been uploaded, e.g. a picture the seed refers to. */
    public void putUpload(String key, byte[] bytes) {
        uploads.put(key, bytes);
    }

    /** Replaces one top-level entry of the data (e.g. "version") until the next reset. */
    public synchronized void seed(String key, String json) {
        data.put(key, JSON.parse(json));
    }

    /** The paths of the API requests received so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        try {
            File image = new File(IMAGES, path.substring(path.lastIndexOf('/') + 1));
            if (path.startsWith("/h5/img/") && image.isFile()) {
                sendBytes(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
            } else if (path.equals("/upload") && "POST".equals(exchange.getRequestMethod())) {
                String key = receiveMultipart(exchange.getRequestHeaders().getFirst("Content-Type"), raw);
                JSONObject reply = new JSONObject();
                reply.put("key", key);
                reply.put("hash", Integer.toHexString(java.util.Arrays.hashCode(uploads.get(key))));
                send(exchange, 200, "application/json", reply.toJSONString());
            } else if (path.startsWith("/oss/") && "PUT".equals(exchange.getRequestMethod())) {
                uploads.put(path.substring("/oss/".length()), raw);
                exchange.getResponseHeaders().set("ETag", "\"" + path.hashCode() + "\"");
                send(exchange, 200, "text/plain", "");
            } else if ((path.startsWith("/upload/") || path.startsWith("/oss/")) && "GET".equals(exchange.getRequestMethod())) {
                byte[] bytes = uploads.get(path.substring(path.indexOf('/', 1) + 1));
                if (bytes == null) {
                    send(exchange, 404, "text/plain", "no such file");
                } else {
                    String type = java.net.URLConnection.guessContentTypeFromName(path);
                    sendBytes(exchange, 200, type == null ? "application/octet-stream" : type, bytes);
                }
            } else if (path.startsWith("/h5/") && new File(PAGES, path.substring(4)).isFile()) {
                File page = new File(PAGES, path.substring(4));
                String type = java.net.URLConnection.guessContentTypeFromName(page.getName());
                sendBytes(exchange, 200, type == null ? "text/html; charset=utf-8" : type, Files.readAllBytes(page.toPath()));
            } else if (!path.startsWith(API + "/") && openApis.containsKey(path)) {
                JSONObject params = params(body, exchange.getRequestURI().getRawQuery());
                JSONObject reply;
                synchronized (this) {
                    requests.add(path);
                    reply = openApis.get(path).answer(params, null);
                }
                send(exchange, 200, "application/json", reply.toJSONString());
            } else if (path.equals("/stand-in/reset")) {
                reset();
                send(exchange, 200, "application/json", "{}");
            } else if (path.startsWith(API + "/")) {
                JSONObject params = params(body, exchange.getRequestURI().getRawQuery());
                String token = exchange.getRequestHeaders().getFirst("Jwt-Token");
                JSONObject reply = api(path.substring(API.length()), params, token);
                String uid = token == null ? null : tokens.get(token);
                if (uid != null) {
                    exchange.getResponseHeaders().add("Jwt-Token", token);
                }
                if (reply.containsKey("token")) {
                    exchange.getResponseHeaders().add("Jwt-Token", reply.remove("token").toString());
                }
                send(exchange, reply.getIntValue("code") == 404 ? 404 : 200, "application/json", reply.toJSONString());
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json", fail(500, String.valueOf(e)).toJSONString());
        }
    }

    private synchronized JSONObject api(String path, JSONObject params, String token) {
        requests.add(path);
        JSONObject teacher = data.getJSONObject("teacher");
        if (path.equals("/teacherLogin/version")) {
            return ok(data.getJSONObject("version"));
        }
        if (path.equals("/teacherLogin/login")) {
            if (!teacher.getString("phone").equals(params.getString("username"))) {
                return fail(1001, "账号不存在");
            }
            if (!teacher.getString("password").equals(params.getString("pwd"))) {
                return fail(1001, "密码错误");
            }
            String newToken = UUID.randomUUID().toString();
            tokens.put(newToken, teacher.getString("uid"));
            JSONObject reply = ok(user(newToken));
            reply.put("token", newToken);
            return reply;
        }
        if (openApis.containsKey(path)) {
            return openApis.get(path).answer(params, null);
        }
        if (token == null || !tokens.containsKey(token)) {
            return fail(401, "登录已失效，请重新登录");
        }
        switch (path) {
            case "/userTeacher/getUserInfo":
                return ok(user(token));
            case "/teacherHome/homeInfo": {
                JSONObject info = new JSONObject();
                JSONArray roles = data.getJSONArray("roles");
                info.put("roleList", roles);
                info.put("role", roles.getJSONObject(0).getIntValue("role"));
                info.put("roleName", roles.getJSONObject(0).getString("roleName"));
                info.put("messageNum", unread(null));
                info.put("h5RoleIndexUrl", root() + "/h5/role-index");
                // The legacy home's number cells and menus; a menu that opens a web page gets this server's root.
                info.put("homeInfo", data.getJSONObject("homeInfo"));
                JSONObject menus = (JSONObject) data.getJSONObject("mainMenus").clone();
                JSONArray menuList = new JSONArray();
                for (Object o : menus.getJSONArray("menuList")) {
                    JSONObject menu = (JSONObject) ((JSONObject) o).clone();
                    if (menu.getString("referUrl").startsWith("/")) {
                        menu.put("referUrl", root() + menu.getString("referUrl"));
                    }
                    menuList.add(menu);
                }
                menus.put("menuList", menuList);
                info.put("mainMenus", menus);
                return ok(info);
            }
            case "/message/getTeacherMsgCount": {
                JSONObject counts = new JSONObject();
                counts.put("classCount", unread("class"));
                counts.put("jwCount", unread("jw"));
                return ok(counts);
            }
            case "/teacherHome/getHomeClassList": {
                // Lesson times are seconds since the epoch, laid out from now as the seed says.
                long now = System.currentTimeMillis() / 1000;
                JSONArray lessons = new JSONArray();
                for (Object o : data.getJSONArray("lessons")) {
                    JSONObject lesson = (JSONObject) ((JSONObject) o).clone();
                    long start = now + lesson.getLongValue("startsInMinutes") * 60;
                    lesson.put("timeNow", now);
                    lesson.put("timeClass", start);
                    lesson.put("timeEnd", start + lesson.getLongValue("lengthMinutes") * 60);
                    lessons.add(lesson);
                }
                return ok(lessons);
            }
            case "/teacherHome/getService": {
                JSONObject service = (JSONObject) data.getJSONObject("service").clone();
                service.put("buyHistoryUrl", root() + service.getString("buyHistoryUrl"));
                JSONArray banners = new JSONArray();
                for (Object o : data.getJSONObject("service").getJSONArray("banner")) {
                    JSONObject banner = (JSONObject) ((JSONObject) o).clone();
                    banner.put("bannerActUrl", root() + banner.getString("bannerActUrl"));
                    banner.put("bannerImageUrl", root() + banner.getString("bannerImageUrl"));
                    banners.add(banner);
                }
                service.put("banner", banners);
                return ok(service);
            }
            case "/homePage/getNewH5Url": {
                JSONObject urls = new JSONObject();
                // A lesson whose report the seed marks as native has no H5 page: the app opens its native report.
                JSONObject lesson = LessonApi.lesson(this, params.getIntValue("classId"));
                boolean nativeReport = lesson != null && lesson.getBooleanValue("nativeReport");
                // The report pages that stubs/backend/h5/lessons serves; a lesson the seed marks isExclass "1" is a trial lesson.
                urls.put("h5Url", nativeReport ? "" : root() + "/h5/lessons/record.html?classId=" + params.getString("classId"));
                urls.put("h5EditUrl", root() + "/h5/lessons/record-edit.html?classId=" + params.getString("classId"));
                urls.put("isExclass", lesson != null && lesson.containsKey("isExclass") ? lesson.getString("isExclass") : "0");
                return ok(urls);
            }
            case "/msg-push-db/userLoginReport":
            case "/msg-push-db/userLogoutReport":
            case "/msg-push-db/updatePushStatus": {
                JSONArray reports = data.getJSONArray("reports");
                if (reports == null) {
                    data.put("reports", reports = new JSONArray());
                }
                JSONObject report = (JSONObject) params.clone();
                report.put("path", path);
                reports.add(report);
                return ok(null);
            }
            case "/user/logout":
                tokens.remove(token);
                return ok(null);
            case "/tripartite/get-qiniu-token": {
                // A token for the Qiniu stand-in; the type says what the upload is for.
                JSONObject qiniu = new JSONObject();
                qiniu.put("token", "qiniu-" + params.getString("type") + "-" + UUID.randomUUID());
                qiniu.put("domain", root() + "/upload/");
                return ok(qiniu.toJSONString());
            }
            case "/courseware/getStsToken": {
                // STS credentials for the OSS stand-in: objects go to this server's /oss/<key>.
                JSONObject sts = new JSONObject();
                sts.put("accessKeyId", "sts-" + tokens.get(token));
                sts.put("accessKeySecret", UUID.randomUUID().toString());
                sts.put("securityToken", UUID.randomUUID().toString());
                sts.put("expiration", java.time.Instant.now().plusSeconds(3600).toString());
                sts.put("endPoint", "127.0.0.1:" + server.getAddress().getPort());
                sts.put("bucketName", "oss");
                return ok(sts);
            }
            default:
                Api api = apis.get(path);
                return api == null ? fail(404, "no such endpoint: " + path) : api.answer(params, tokens.get(token));
        }
    }

    /** A request's parameters: its JSON or form body, and its query. */
    private static JSONObject params(String body, String query) {
        JSONObject params = body.trim().startsWith("{") ? JSON.parseObject(body) : form(body);
        params.putAll(form(query));
        return params;
    }

    /** Parameters of a query string or a form body. */
    private static JSONObject form(String text) {
        JSONObject params = new JSONObject();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    /** Keeps the "file" part of a multipart upload under its "key" part (or a new key); returns the key. */
    private String receiveMultipart(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String key = null;
        byte[] file = null;
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (head.contains("name=\"key\"")) {
                key = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            } else if (head.contains("name=\"file\"")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        if (key == null || key.equals("?")) {
            key = UUID.randomUUID().toString();
        }
        uploads.put(key, file == null ? new byte[0] : file);
        return key;
    }

    private JSONObject user(String token) {
        JSONObject user = (JSONObject) data.getJSONObject("teacher").clone();
        user.remove("password");
        user.remove("phone");
        user.put("jwt_Token", token);
        JSONObject organ = user.getJSONObject("organInfo");
        if (organ != null && organ.getString("organLogo") != null && !organ.getString("organLogo").isEmpty()) {
            organ = (JSONObject) organ.clone();
            organ.put("organLogo", root() + "/h5/" + organ.getString("organLogo"));
            user.put("organInfo", organ);
        }
        return user;
    }

    private int unread(String type) {
        int count = 0;
        for (Object o : data.getJSONArray("messages")) {
            JSONObject message = (JSONObject) o;
            if (!message.getBooleanValue("read") && (type == null || type.equals(message.getString("type")))) {
                count++;
            }
        }
        return count;
    }

    public static JSONObject ok(Object value) {
        JSONObject reply = new JSONObject();
        reply.put("code", 200);
        reply.put("message", "success");
        reply.put("data", value);
        return reply;
    }

    public static JSONObject fail(int code, String message) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    /** One page (numbered from 1) of a list. */
    public static JSONArray page(JSONArray list, int pageNo, int pageSize) {
        JSONArray page = new JSONArray();
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * pageSize);
        for (int i = from; i < Math.min(list.size(), from + pageSize); i++) {
            page.add(list.get(i));
        }
        return page;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        sendBytes(exchange, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static BackendServer shared;

    /**
     * One server for the whole run on a free port; the app's API and H5 roots (settings read by
     * AppConfigConstants) point at it. Must run before the app's classes load.
     */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            shared = new BackendServer(0);
            System.setProperty("app.api.url", shared.root() + API);
            System.setProperty("app.h5.url", shared.root() + "/h5");
            System.setProperty("app.upload.url", shared.root() + "/upload");
            System.setProperty("app.qiniu.url", shared.root() + "/upload/");
            System.setProperty("app.push.url", shared.root() + ClassroomApi.PUSH_PATH);
            System.setProperty("app.agora.feedback.url", shared.root() + ClassroomApi.FEEDBACK_PATH);
            System.setProperty("app.face.url", shared.root() + "/iai");
            System.setProperty("app.ping.host", "127.0.0.1");
        }
        return shared;
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + server.root() + API);
    }
}
