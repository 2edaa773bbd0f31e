// Stand-in for the CMS server that the app's requests go to (the maker's API, which can't be had here): a small HTTP
// server on 127.0.0.1 (a free port) that answers each path the app requests from the seed data in seed.json, doing the
// real work: pages cut by page/pagesize, look-ups by id, searches that match the keyword, writes that change its state.
// Uploads (multipart/form-data, whole or in chunks) are kept and served at /upload/<name>; log lines posted to /log are
// kept too.
// It also serves the pictures under pic/ (PNG, JPEG, GIF) at /pic/<name> and the audio files under audio/ (WAV) at
// /audio/<name>, and remembers each URL's last request headers.
// start() runs one per class loader and points the app's setting cms.base.url (ApiConfig.getApiUrl()) at it.
package cms.standin;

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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CmsServer {

    /** A request the CMS refuses: answered with state false and this error. */
    public static class Refused extends RuntimeException {
        public Refused(String error) {
            super(error);
        }
    }

    private static CmsServer running;
    private final HttpServer server;
    private final JSONObject db;
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    private final Map<String, Map<String, List<String>>> lastHeaders = new HashMap<>();
    /** The scan sign-in tokens given out: each names its member and when it expires. */
    private final Map<String, JSONObject> scanTokens = new HashMap<>();
    /** The files of the request being answered, by part name. */
    private Map<String, byte[]> files = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, ByteArrayOutputStream> chunkedUploads = new HashMap<>();
    private final Map<String, String> chunkedNames = new HashMap<>();
    private int chunkedCount;
    private final List<JSONObject> logs = new ArrayList<>();

    public static synchronized CmsServer start() throws IOException {
        if (running == null) {
            running = new CmsServer();
        }
        System.setProperty("cms.base.url", running.baseUrl());
        return running;
    }

    private CmsServer() throws IOException {
        try (InputStream in = CmsServer.class.getResourceAsStream("seed.json")) {
            db = JSON.parseObject(new String(read(in), StandardCharsets.UTF_8));
        }
        weatherRoutes();
        articleRoutes();
        mallAndServiceRoutes();
        routes.put("member/sysmsg", this::sysMsg);
        routes.put("member/get", params -> Map.of("info", member(params)));
        routes.put("ask/detail", params -> {
            JSONObject ask = ask(params);
            if (ask == null) {
                return null;
            }
            JSONObject app = new JSONObject();
            app.put("sug", ask.get("sug"));
            app.put("zwen", ask.get("zwen"));
            return Map.of("app", app);
        });
        routes.put("ask/zan", params -> {
            JSONObject sug = askOrRefuse(params).getJSONObject("sug");
            String count = "1".equals(params.get("type")) ? "znum" : "2".equals(params.get("type")) ? "cnum" : null;
            if (count == null) {
                throw new Refused("投票类型无效");
            }
            sug.put(count, sug.getIntValue(count) + 1);
            return Map.of("znum", sug.get("znum"), "cnum", sug.get("cnum"));
        });
        routes.put("ask/appraise", params -> {
            JSONObject sug = askOrRefuse(params).getJSONObject("sug");
            int level = intParam(params, "level", 0);
            if (level < 1 || level > 5) {
                throw new Refused("评价等级无效");
            }
            sug.put("scope", level);
            sug.put("cstatus", 4);
            sug.put("status_str", "已评价");
            return Map.of("scope", level);
        });
        routes.put("weibo/video", params -> {
            JSONObject post = find(db.getJSONArray("weibo_posts"), "contentid", params.get("contentid"));
            if (post == null) {
                throw new Refused("内容不存在");
            }
            return post.getString("stream") == null ? Map.of("msg", "视频已删除") : Map.of("msg", "success", "url", post.getString("stream"));
        });
        routes.put("scanlogin/token", this::scanToken);
        routes.put("scanlogin/login", params -> Map.of("codelogin", scanLogin(params)));
        routes.put("scanlogin/bind", params -> Map.of("accountbind", scanBind(params)));
        routes.put("upload/file", params -> stored(params.get("type"), params.get("file"), null));
        routes.put("upload/vmsfileid", params -> {
            checkFileType(params.get("type"));
            String unique = "vms" + ++chunkedCount;
            chunkedUploads.put(unique, new ByteArrayOutputStream());
            chunkedNames.put(unique, params.get("name"));
            return Map.of("unique", unique);
        });
        routes.put("upload/chunk", this::chunk);
        routes.put("upload", this::signedUpload);
        routes.put("tv/control", params -> {
            JSONObject tv = find(db.getJSONArray("tv_broadcasts"), "id", params.get("id"));
            if (tv == null) {
                throw new Refused("频道不存在");
            }
            return Map.of("control_url", tv.getString("control_url"));
        });
        builtInAppRoutes();
        routes.put("special/list3", this::special);
        routes.put("content/list", params -> news(contentList(params), params));
        routes.put("content/lbs", params -> {
            List<Object> items = contentList(params);
            try {
                double lat = Double.parseDouble(params.get("lat"));
                double lng = Double.parseDouble(params.get("lng"));
                items.sort(Comparator.comparingDouble(item -> {
                    JSONObject at = (JSONObject) item;
                    return at.containsKey("lat") ? Math.hypot(at.getDoubleValue("lat") - lat, at.getDoubleValue("lng") - lng)
                            : Double.MAX_VALUE;
                }));
            } catch (NumberFormatException | NullPointerException e) {
                // no position: the list as it stands
            }
            return news(items, params);
        });
        routes.put("content/individualization", params -> {
            JSONObject feed = find(db.getJSONArray("personal_feeds"), "contentid", params.get("contentid"));
            if (feed == null) {
                throw new Refused("栏目不存在");
            }
            JSONObject member = find(db.getJSONArray("member_interests"), "memberid", params.get("memberid"));
            List<Object> rows = new ArrayList<>();
            rows.add(Map.of("service", Map.of("services", Map.of("showServices", feed.getJSONArray("services")))));
            for (Object p : feed.getJSONArray("parts")) {
                JSONObject part = (JSONObject) p;
                rows.add(part);
                List<Object> items = contentList(Map.of("contentid", part.getString("contentlistid")));
                if (member != null) {
                    List<Object> interests = member.getJSONArray("keywords");
                    items.sort(Comparator.comparing(item -> Collections.disjoint(interests,
                            ((JSONObject) item).getJSONArray("keywords") == null ? List.of() : ((JSONObject) item).getJSONArray("keywords"))));
                }
                for (Object item : items.subList(0, Math.min(items.size(), part.getIntValue("shownum")))) {
                    rows.add(Map.of("newItem", item));
                }
            }
            return Map.of("menu", Map.of("personalNewItems", listPage(rows, params).get("data")));
        });
        routes.put("video/tiktok", params -> {
            JSONObject module = find(db.getJSONArray("short_videos"), "contentid", params.get("contentid"));
            if (module == null) {
                throw new Refused("视频不存在");
            }
            return news(module.getJSONArray("lists"), params);
        });
        routes.put("rongjun/setting", params -> db.getJSONObject("rongjun_setting"));
        routes.put("rongjun/common", params -> {
            JSONObject member = rongJunMember(params);
            return member == null ? Map.of("state", -1) : member;
        });
        routes.put("rongjun/qrcode", params -> {
            JSONObject member = rongJunMember(params);
            if (member == null || member.getIntValue("state") != 1) {
                throw new Refused("尚未通过崇军认证");
            }
            return Map.of("name", member.getString("name"), "number", member.getString("number"), "url", member.getString("qrcode"));
        });
        routes.put("rongjun/upload", params -> stored(params.get("type"), params.get("file"), null));
        routes.put("rongjun/submit", this::rongJunSubmit);
        routes.put("rongjun/shops", this::rongJunShops);
        routes.put("rongjun/content", params -> {
            JSONObject shop = find(db.getJSONArray("rongjun_shops"), "shopid", params.get("shopid"));
            if (shop == null) {
                throw new Refused("商铺不存在");
            }
            return Map.of("content", shop.getString("content"), "link", shop.getString("link"));
        });
        routes.put("rongjun/search", params -> {
            String keyword = params.getOrDefault("keyword", "").trim();
            List<Object> found = new ArrayList<>();
            for (Object item : db.getJSONArray("rongjun_shops")) {
                JSONObject shop = (JSONObject) item;
                if (!keyword.isEmpty() && (shop.getString("title").contains(keyword) || shop.getString("description").contains(keyword))) {
                    found.add(shop);
                }
            }
            return Map.of("list", page(found, params).get("data"));
        });
        routes.put("/log", params -> {
            String content = params.get("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Refused("没有日志");
            }
            List<JSONObject> lines = new ArrayList<>();
            for (String line : content.split(Pattern.quote("$drabetro$"))) {
                try {
                    lines.add(JSON.parseObject(line.trim()));
                } catch (RuntimeException e) {
                    throw new Refused("日志格式错误");
                }
            }
            logs.addAll(lines);
            return Map.of("count", lines.size());
        });
        routes.put("integarl/goods/detail", params -> {
            JSONObject goods = find(db.getJSONArray("goods"), "goods_id", params.get("goods_id"));
            if (goods == null) {
                return null;
            }
            JSONObject detail = new JSONObject();
            detail.put("goods_detail", goods);
            detail.put("html", goods.get("html"));
            detail.put("share", goods.get("share"));
            return detail;
        });
        routes.put("integarl/goods/canexchange", params -> {
            String memberId = member(params).getString("memberid");
            JSONObject goods = find(db.getJSONArray("goods"), "goods_id", params.get("goods_id"));
            if (goods == null) {
                throw new Refused("商品不存在");
            }
            if (goods.getIntValue("stock") <= 0) {
                throw new Refused("商品已兑完");
            }
            if (db.getJSONObject("member_credits").getIntValue(memberId) < goods.getIntValue("price")) {
                throw new Refused("积分不足");
            }
            return Map.of("state", true);
        });
        routes.put("integarl/add", params -> {
            String memberId = member(params).getString("memberid");
            Integer points = db.getJSONObject("integarl_rules").getInteger(params.get("action"));
            if (points == null) {
                throw new Refused("积分动作无效");
            }
            JSONObject credits = db.getJSONObject("member_credits");
            credits.put(memberId, credits.getIntValue(memberId) + points);
            return Map.of("credits", credits.get(memberId));
        });
        routes.put("upload/query", params -> {
            JSONObject task = find(db.getJSONArray("upload_tasks"), "id", params.get("id"));
            return task == null ? null : Map.of("state", task.get("state"));
        });
        routes.put("gdy/token", params -> {
            String memberId = member(params).getString("memberid");
            String url = params.get("url");
            if (url == null || url.isEmpty()) {
                throw new Refused("直播地址为空");
            }
            JSONArray tokens = db.getJSONArray("gdy_tokens");
            if (tokens == null) {
                db.put("gdy_tokens", tokens = new JSONArray());
            }
            String token = "gdy" + memberId + "t" + (tokens.size() + 1);
            tokens.add(Map.of("memberid", memberId, "url", url, "token", token));
            return Map.of("token", Map.of("token", token));
        });
        routes.put("content/poster", params -> {
            JSONObject poster = find(db.getJSONArray("posters"), "contentid", params.get("contentid"));
            return poster == null || (params.get("siteid") != null && !params.get("siteid").equals(poster.getString("siteid")))
                    ? null : poster;
        });
        routes.put("task/learn", params -> {
            String memberId = member(params).getString("memberid");
            JSONArray records = db.getJSONArray("learn_records");
            if (records == null) {
                db.put("learn_records", records = new JSONArray());
            }
            records.add(Map.of("memberid", memberId, "task_id", params.get("task_id"), "contentid", String.valueOf(params.get("contentid")),
                    "seconds", intParam(params, "seconds", 0)));
            int total = 0;
            for (Object r : records) {
                JSONObject record = (JSONObject) JSON.toJSON(r);
                if (memberId.equals(record.getString("memberid")) && record.getString("task_id").equals(params.get("task_id"))) {
                    total += record.getIntValue("seconds");
                }
            }
            return Map.of("seconds", total);
        });
        routes.put("special/list", this::specialList);
        routes.put("content/audio", params -> {
            JSONObject audio = audio(params.get("contentid"));
            JSONObject detail = (JSONObject) audio.clone();
            detail.put("share_image", audio.get("thumb"));
            detail.put("stat_url", baseUrl() + "stat/hit?contentid=" + audio.getString("contentid"));
            return detail;
        });
        routes.put("stat/hit", params -> {
            JSONObject audio = audio(params.get("contentid"));
            audio.put("pv", audio.getIntValue("pv") + 1);
            return Map.of("pv", audio.get("pv"));
        });
        routes.put("activity/apply", params -> {
            String memberId = member(params).getString("memberid");
            List<Object> mine = new ArrayList<>();
            for (Object item : db.getJSONArray("activity_applies")) {
                JSONObject apply = (JSONObject) item;
                if (memberId.equals(apply.getString("memberid")) && apply.getString("isaudit").equals(params.get("type"))) {
                    mine.add(applyState(apply));
                }
            }
            return page(mine, params);
        });
        routes.put("activity/status", params -> applyState(apply(params)));
        routes.put("activity/verification", params -> {
            JSONObject apply = apply(params);
            JSONObject info = apply.getJSONObject("exchange_info");
            if (apply.getIntValue("isaudit") != 1 || info == null || !info.getString("exchange_code").equals(params.get("exchange_code"))) {
                throw new Refused("兑换码无效");
            }
            if (applyState(apply).getBooleanValue("is_code_expire")) {
                throw new Refused("兑换码已过期");
            }
            if (apply.getIntValue("code_status") == 1) {
                throw new Refused("兑换码已核销");
            }
            if (!apply.getString("verify_code").equals(params.get("code"))) {
                throw new Refused("核销码错误");
            }
            apply.put("code_status", 1);
            return Map.of("code_status", 1);
        });
        routes.put("member/integral", params -> {
            JSONObject member = member(params);
            JSONObject integral = new JSONObject();
            integral.put("credits", String.valueOf(db.getJSONObject("member_credits").getIntValue(member.getString("memberid"))));
            integral.put("unit_name", member.get("unit_name"));
            integral.put("learning_time", member.get("learning_time"));
            return integral;
        });
        routes.put("member/circlenotify", params -> {
            JSONObject nums = find(db.getJSONArray("circle_notify"), "memberid", member(params).getString("memberid"));
            return nums != null ? nums : Map.of("fans", 0, "digg", 0, "reply", 0);
        });
        routes.put("member/personalconfig", params -> {
            String memberId = member(params).getString("memberid");
            JSONObject config = new JSONObject();
            db.getJSONObject("personal_config").forEach((key, path) ->
                    config.put(key, baseUrl().replace("/v2/", (String) path) + "?memberid=" + memberId));
            return config;
        });
        routes.put("member/auth", params ->
                Map.of("is", db.getJSONArray("circle_auditors").contains(member(params).getString("memberid")) ? 1 : 0));
        routes.put("member/thumb", params -> {
            JSONObject member = member(params);
            member.put("thumb", stored("image", params.get("file"), null).get("url"));
            return Map.of("thumb", member.get("thumb"));
        });
        routes.put("member/logout", params -> {
            String memberId = member(params).getString("memberid");
            db.getJSONArray("comment_members").remove(memberId);
            return Map.of("memberid", memberId);
        });
        routes.put("member/collect", params -> {
            JSONObject mine = find(db.getJSONArray("collects"), "memberid", member(params).getString("memberid"));
            return news(mine == null ? List.of() : mine.getJSONArray("items"), params);
        });
        routes.put("member/comments", params -> {
            String memberId = member(params).getString("memberid");
            List<JSONObject> mine = new ArrayList<>();
            for (Object item : db.getJSONArray("comments")) {
                if (memberId.equals(((JSONObject) item).getString("memberid"))) {
                    mine.add(0, (JSONObject) item);
                }
            }
            return Map.of("lists", page(mine, params).get("data"));
        });
        routes.put("comment/login", params -> {
            JSONObject member = member(params);
            JSONArray signedIn = db.getJSONArray("comment_members");
            if (!signedIn.contains(member.getString("memberid"))) {
                signedIn.add(member.getString("memberid"));
            }
            return Map.of("nickname", member.getString("nickname"));
        });
        routes.put("comment/reply", this::reply);
        routes.put("task/info", params -> db.getJSONObject("task_info"));
        routes.put("task/sign", params -> {
            JSONObject record = find(db.getJSONArray("sign_records"), "memberid", params.get("memberid"));
            return record != null ? record : Map.of("signed", false, "days", 0);
        });
        officialAccountRoutes();
        liveRoutes();
        routes.put("menu/list", params -> db.getJSONArray("menus"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The URL of a picture the stand-in serves, e.g. picUrl("news.png"). */
    public String picUrl(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pic/" + name;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v2/";
    }

    /** The log lines received so far, oldest first. */
    public List<JSONObject> logs() {
        synchronized (db) {
            return new ArrayList<>(logs);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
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

    private static String attribute(String headers, String name) {
        Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    /** The parts of a multipart/form-data body: text parts into params, files into files (and their names into params). */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= body.length && body[at + delimiter.length] != '-') {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, blank, start);
            if (next < 0 || headersEnd < 0) {
                return;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + blank.length, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                files.put(name, content);
                params.put(name, fileName);
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    /** The headers of the last request for this path and query (the server's access log), or null. */
    public synchronized Map<String, List<String>> lastHeaders(String pathAndQuery) {
        return lastHeaders.get(pathAndQuery);
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            lastHeaders.put(exchange.getRequestURI().toString(), new HashMap<>(exchange.getRequestHeaders()));
        }
        String folder = path.startsWith("/pic/") ? "pic" : path.startsWith("/audio/") ? "audio" : null;
        if (folder != null) {
            String name = path.substring(folder.length() + 2);
            InputStream file = name.contains("/") ? null : CmsServer.class.getResourceAsStream(folder + "/" + name);
            if (file == null) {
                send(exchange, 404, "text/plain", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
            } else {
                String extension = name.substring(name.lastIndexOf('.') + 1);
                try (InputStream in = file) {
                    String type = folder.equals("pic") ? "image/" + extension.replace("jpg", "jpeg") : "audio/" + extension;
                    send(exchange, 200, type, read(in));
                }
            }
            return;
        }
        if (path.startsWith("/upload/")) {
            byte[] file;
            synchronized (db) {
                file = uploads.get(path.substring(8));
            }
            if (file == null) {
                send(exchange, 404, "text/plain", "no such upload".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/octet-stream", file);
            }
            return;
        }
        Function<Map<String, String>, Object> route = path.startsWith("/v2/") ? routes.get(path.substring(4))
                : "/log".equals(path) ? routes.get(path) : null;
        int status = 200;
        JSONObject answer = new JSONObject();
        if (route == null) {
            status = 404;
            answer.put("state", false);
            answer.put("error", "no such path: " + path);
        } else {
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> requestFiles = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = read(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, requestFiles);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            try {
                Object data;
                synchronized (db) {
                    files = requestFiles;
                    data = route.apply(params);
                }
                answer.put("state", true);
                answer.put("data", data);
            } catch (Refused e) {
                answer.put("state", false);
                answer.put("error", e.getMessage());
            }
        }
        // pictures and audio files in the seed data are named by path: the answer gives their address on this server
        String host = "\"http://127.0.0.1:" + server.getAddress().getPort();
        // a record given twice in one answer is written out twice (as the CMS does), not as a fastjson "$ref"
        String json = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect)
                .replace("\"/pic/", host + "/pic/").replace("\"/audio/", host + "/audio/");
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static int intParam(Map<String, String> params, String key, int defaultValue) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The page asked for by page (from 1) and pagesize, with current_page, total_page and the items as data. */
    private static JSONObject page(List<?> items, Map<String, String> params) {
        int page = Math.max(1, intParam(params, "page", 1));
        int size = Math.max(1, intParam(params, "pagesize", 20));
        JSONObject result = new JSONObject();
        result.put("current_page", page);
        result.put("total_page", (items.size() + size - 1) / size);
        int from = Math.min(items.size(), (page - 1) * size);
        result.put("data", new ArrayList<>(items.subList(from, Math.min(items.size(), from + size))));
        return result;
    }

    /** The page asked for of the news items (lists), and whether another follows (nextpage). */
    private static Map<String, Object> news(List<?> items, Map<String, String> params) {
        JSONObject page = listPage(items, params);
        return Map.of("lists", page.get("data"), "nextpage", page.get("nextpage"));
    }

    /**
     * The news of the content list asked for (contentid), in a copy to sort. A module naming audio albums (albums)
     * holds them as its contents, each with its first tag's first three episodes.
     */
    private List<Object> contentList(Map<String, String> params) {
        JSONObject list = find(db.getJSONArray("content_lists"), "contentid", params.get("contentid"));
        if (list == null) {
            throw new Refused("栏目不存在");
        }
        List<Object> items = new ArrayList<>();
        for (Object i : list.getJSONArray("items")) {
            JSONObject item = (JSONObject) i;
            if (item.containsKey("albums")) {
                item = (JSONObject) item.clone();
                JSONArray contents = new JSONArray();
                for (Object id : item.getJSONArray("albums")) {
                    JSONObject album = (JSONObject) find(db.getJSONArray("audio_albums"), "contentid", (String) id).clone();
                    JSONObject tag = ((JSONArray) album.remove("tags")).getJSONObject(0);
                    List<Object> episodes = tag.getJSONArray("lists");
                    album.put("taginfo", List.of(Map.of("tagid", tag.get("tagid"), "lists", episodes.subList(0, Math.min(3, episodes.size())))));
                    contents.add(album);
                }
                item.put("contents", contents);
            }
            items.add(item);
        }
        return items;
    }

    /** A special topic: its description, top area and categories (only tagid's, when given), each with the page asked for. */
    private Object special(Map<String, String> params) {
        JSONObject special = find(db.getJSONArray("specials"), "contentid", params.get("contentid"));
        if (special == null) {
            throw new Refused("专题不存在");
        }
        String tagId = params.get("tagid");
        List<Object> tags = new ArrayList<>();
        for (Object item : special.getJSONArray("tags")) {
            JSONObject tag = (JSONObject) item;
            if (tagId == null || tagId.isEmpty() || tagId.equals(tag.getString("tagid"))) {
                JSONObject page = new JSONObject(new HashMap<>(news(tag.getJSONArray("lists"), params)));
                page.put("tagid", tag.get("tagid"));
                page.put("name", tag.get("name"));
                tags.add(page);
            }
        }
        if (tags.isEmpty()) {
            throw new Refused("分类不存在");
        }
        JSONObject result = new JSONObject();
        result.put("desc", special.get("desc"));
        result.put("toparea", special.get("toparea"));
        result.put("list", tags);
        return result;
    }

    private JSONObject member(Map<String, String> params) {
        JSONObject member = find(db.getJSONArray("members"), "memberid", params.get("memberid"));
        if (member == null) {
            throw new Refused("会员不存在");
        }
        return member;
    }

    /** Refuses an ask-politics request whose app key is not the CMS's. */
    private void checkAskKey(Map<String, String> params) {
        if (!db.getString("ask_appkey").equals(params.get("appkey"))) {
            throw new Refused("应用标识无效");
        }
    }

    /** The question asked for by id, after checking the ask-politics app key; null when there is none. */
    private JSONObject ask(Map<String, String> params) {
        checkAskKey(params);
        return find(db.getJSONArray("asks"), "id", params.get("id"));
    }

    private JSONObject askOrRefuse(Map<String, String> params) {
        JSONObject ask = ask(params);
        if (ask == null) {
            throw new Refused("问题不存在");
        }
        return ask;
    }

    /** The lists of the built-in apps: readers' reports, ask-politics questions, WeChat and Weibo cards, TV channels. */
    private void builtInAppRoutes() {
        routes.put("broke/list", params -> {
            JSONObject page = page(db.getJSONArray("broke_reports"), params);
            page.put("setting", db.getJSONObject("broke_setting"));
            return page;
        });
        routes.put("ask/list", params -> {
            checkAskKey(params);
            List<JSONObject> questions = new ArrayList<>();
            for (Object item : db.getJSONArray("asks")) {
                JSONObject sug = ((JSONObject) item).getJSONObject("sug");
                JSONObject question = new JSONObject();
                question.put("id", ((JSONObject) item).get("id"));
                for (String key : List.of("title", "dept_name", "status_str", "created_at")) {
                    question.put(key, sug.get(key));
                }
                questions.add(question);
            }
            questions.sort(Comparator.comparing((JSONObject question) -> question.getString("created_at")).reversed());
            return page(questions, params);
        });
        routes.put("ask/appkey", params -> Map.of("appkey", db.getString("ask_appkey")));
        routes.put("splash/start", params -> Map.of("config", db.getJSONObject("start_config")));
        routes.put("twowei/config", params -> db.getJSONObject("twowei_config"));
        routes.put("twowei/list", params -> page(without(db.getJSONArray("1".equals(params.get("type"))
                ? "wechat_accounts" : "weibo_posts"), "stream"), params));
        routes.put("tv/list", params -> {
            List<Object> dates = new ArrayList<>();
            for (int back = 6; back >= 0; back--) {
                LocalDate day = LocalDate.now().minusDays(back);
                long start = day.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
                dates.add(Map.of("week", "周" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1),
                        "day", String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth()),
                        "day_dot", String.format("%02d.%02d", day.getMonthValue(), day.getDayOfMonth()),
                        "startTime", start, "endTime", start + 86399));
            }
            return Map.of("list", without(db.getJSONArray("tv_broadcasts"), "control_url"), "dates", dates);
        });
    }

    /** Copies of the records without the key (what a list doesn't give away). */
    private static List<Object> without(JSONArray records, String key) {
        List<Object> copies = new ArrayList<>();
        for (Object record : records) {
            JSONObject copy = (JSONObject) ((JSONObject) record).clone();
            copy.remove(key);
            copies.add(copy);
        }
        return copies;
    }

    private Object sysMsg(Map<String, String> params) {
        String memberId = member(params).getString("memberid");
        List<Object> mine = new ArrayList<>();
        for (Object msg : db.getJSONArray("sysmsgs")) {
            if (memberId.equals(((JSONObject) msg).getString("memberid"))) {
                mine.add(msg);
            }
        }
        mine.sort((a, b) -> ((JSONObject) b).getString("created").compareTo(((JSONObject) a).getString("created")));
        return page(mine, params);
    }

    /** A reply to a comment (replyid) by a member signed in to the comment service, with its author's passport. */
    private Object reply(Map<String, String> params) {
        JSONObject member = member(params);
        if (!db.getJSONArray("comment_members").contains(member.getString("memberid"))) {
            throw new Refused("请先登录评论");
        }
        if (params.getOrDefault("content", "").trim().isEmpty()) {
            throw new Refused("回复内容为空");
        }
        JSONArray comments = db.getJSONArray("comments");
        // replyid 0: a new comment on the content, an account's article or a news item
        JSONObject replied = "0".equals(params.get("replyid")) ? commented(params.get("contentid"))
                : find(comments, "comment_id", params.get("replyid"));
        if (replied == null) {
            throw new Refused("评论不存在");
        }
        JSONObject reply = new JSONObject();
        reply.put("comment_id", comments.getJSONObject(comments.size() - 1).getIntValue("comment_id") + 1);
        reply.put("reply_id", replied.get("comment_id"));
        for (String key : List.of("memberid", "siteid", "contentid", "content")) {
            reply.put(key, params.get(key));
        }
        reply.put("title", replied.get("title"));
        comments.add(reply);
        JSONObject answer = (JSONObject) reply.clone();
        answer.put("passport", Map.of("nickname", member.getString("nickname")));
        return answer;
    }

    /** The member's activity application asked for by id. */
    private JSONObject apply(Map<String, String> params) {
        JSONObject apply = find(db.getJSONArray("activity_applies"), "id", params.get("id"));
        if (apply == null || !apply.getString("memberid").equals(member(params).getString("memberid"))) {
            throw new Refused("报名记录不存在");
        }
        return apply;
    }

    /** An application as the member sees it: whether its code expired before today, and without the verification code. */
    private static JSONObject applyState(JSONObject apply) {
        JSONObject state = (JSONObject) apply.clone();
        String expire = apply.getString("code_expire");
        state.put("is_code_expire", expire != null && expire.compareTo(LocalDate.now().toString()) < 0);
        state.remove("verify_code");
        return state;
    }

    /** The first item whose key has the value, or null. */
    private static JSONObject find(JSONArray items, String key, String value) {
        for (Object item : items) {
            if (String.valueOf(((JSONObject) item).get(key)).equals(value)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private static Map<String, String> code(String code, String message) {
        return Map.of("code", code, "message", message);
    }

    /** A new scan sign-in token for the member, valid for the token_ttl seconds of the member's cloud account (or the default). */
    private Object scanToken(Map<String, String> params) {
        String memberId = signedIn(params);
        JSONObject scan = db.getJSONObject("scan_login");
        JSONObject account = find(scan.getJSONArray("accounts"), "memberid", memberId);
        int ttl = account != null && account.containsKey("token_ttl") ? account.getIntValue("token_ttl") : scan.getIntValue("token_ttl");
        String token = UUID.randomUUID().toString();
        JSONObject entry = new JSONObject();
        entry.put("memberid", memberId);
        entry.put("expires", System.currentTimeMillis() + ttl * 1000L);
        scanTokens.put(token, entry);
        return Map.of("gettoken", token);
    }

    private boolean validToken(Map<String, String> params) {
        JSONObject entry = scanTokens.get(params.get("token"));
        return entry != null && entry.getString("memberid").equals(params.get("memberid"))
                && System.currentTimeMillis() < entry.getLongValue("expires");
    }

    /** Signs the scanned page (login_cookie, with its pubkey and iv) in as the member's cloud account. */
    private Object scanLogin(Map<String, String> params) {
        if (!validToken(params)) {
            return code("20001", "登录令牌已失效");
        }
        JSONObject scan = db.getJSONObject("scan_login");
        JSONObject page = find(scan.getJSONArray("pages"), "login_cookie", params.get("login_cookie"));
        if (page == null || !"waiting".equals(page.getString("state")) || !page.getString("pubkey").equals(params.get("pubkey"))
                || !page.getString("iv").equals(params.get("iv"))) {
            return code("20003", "二维码已失效，请刷新后重新扫描");
        }
        JSONObject account = find(scan.getJSONArray("accounts"), "memberid", params.get("memberid"));
        if (account == null) {
            return code("20002", "请先绑定云平台账号");
        }
        page.put("state", "signed_in");
        page.put("loginname", account.getString("loginname"));
        return code("10000", "登录成功");
    }

    /** Binds the cloud account (loginname and password) to the member, unless another member has it. */
    private Object scanBind(Map<String, String> params) {
        if (!validToken(params)) {
            return code("20001", "登录令牌已失效");
        }
        JSONObject account = find(db.getJSONObject("scan_login").getJSONArray("accounts"), "loginname", params.get("loginname"));
        if (account == null || !account.getString("password").equals(params.get("password"))) {
            return code("20002", "账号或密码错误");
        }
        String owner = account.getString("memberid");
        if (!owner.isEmpty() && !owner.equals(params.get("memberid"))) {
            return code("20003", "该账号已绑定其他会员");
        }
        account.put("memberid", params.get("memberid"));
        return code("10000", "绑定成功");
    }

    private static void checkFileType(String type) {
        if (!"image".equals(type) && !"video".equals(type) && !"audio".equals(type)) {
            throw new Refused("不支持的文件类型");
        }
    }

    /** Keeps the bytes as a new upload named after the file; the answer gives its URL (and the identifier, if any). */
    private Map<String, Object> store(String fileName, byte[] bytes, String identifier) {
        String name = (uploads.size() + 1) + "-" + fileName;
        uploads.put(name, bytes);
        Map<String, Object> file = new HashMap<>();
        file.put("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/upload/" + name);
        if (identifier != null) {
            file.put("file_identifier", identifier);
        }
        return file;
    }

    /** The request's file part "file", of a type the CMS takes, kept as an upload. */
    private Map<String, Object> stored(String type, String fileName, String identifier) {
        checkFileType(type);
        byte[] bytes = files.get("file");
        if (bytes == null) {
            throw new Refused("没有文件");
        }
        return store(fileName, bytes, identifier);
    }

    /** One chunk of an upload opened by upload/vmsfileid: taken only in order; the last one completes the file. */
    private Object chunk(Map<String, String> params) {
        String unique = params.get("unique");
        ByteArrayOutputStream received = chunkedUploads.get(unique);
        if (received == null) {
            throw new Refused("上传标识无效");
        }
        byte[] bytes = files.get("file");
        long offset = Long.parseLong(params.get("offset"));
        long total = Long.parseLong(params.get("total"));
        if (bytes == null || offset != received.size() || bytes.length != intParam(params, "size", -1)
                || offset + bytes.length > total) {
            throw new Refused("分片无效：应从第" + received.size() + "字节续传");
        }
        received.write(bytes, 0, bytes.length);
        if (received.size() < total) {
            return Map.of("unique", unique, "received", received.size());
        }
        chunkedUploads.remove(unique);
        String suffix = params.get("suffix");
        return store(chunkedNames.remove(unique) + (suffix == null || suffix.isEmpty() ? "" : "." + suffix),
                received.toByteArray(), null);
    }

    /**
     * An upload signed by the app: sign is the MD5 of the other text parameters as key=value in key order joined by
     * '&', then "&time=", the time, "&key=" and the app's key. The answer is under the module named in modules.
     */
    private Object signedUpload(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!List.of("sign", "time", "file").contains(e.getKey())) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        text.append("time=").append(params.get("time")).append("&key=").append(db.getString("upload_sign_key"));
        StringBuilder sign = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                sign.append(String.format("%02x", b));
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (!sign.toString().equals(params.get("sign"))) {
            throw new Refused("签名无效");
        }
        Map<String, Object> file = stored(params.get("file_type"), params.get("file"), params.get("file_identifier"));
        String modules = params.get("modules");
        return modules == null ? file : Map.of(modules.split(":")[0], file);
    }

    /** The member's RongJun certification record (state, reason, code), or null when the member has not applied. */
    private JSONObject rongJunMember(Map<String, String> params) {
        return find(db.getJSONArray("rongjun_members"), "memberid", signedIn(params));
    }

    /** Files a certification: the member's record becomes pending review (a refused member may apply again). */
    private Object rongJunSubmit(Map<String, String> params) {
        JSONObject member = rongJunMember(params);
        if (member != null && member.getIntValue("state") != 2) {
            throw new Refused(member.getIntValue("state") == 0 ? "认证申请审核中" : "已通过认证");
        }
        if (params.getOrDefault("name", "").isEmpty() || !params.getOrDefault("idnumber", "").matches("\\d{17}[\\dXx]")
                || params.getOrDefault("district", "").isEmpty() || params.getOrDefault("front", "").isEmpty()
                || params.getOrDefault("back", "").isEmpty()) {
            throw new Refused("认证资料不全");
        }
        if (member == null) {
            member = new JSONObject();
            db.getJSONArray("rongjun_members").add(member);
        }
        for (String key : List.of("memberid", "name", "idnumber", "city", "district", "front", "back", "retired")) {
            member.put(key, params.get(key));
        }
        member.put("state", 0);
        member.remove("reason");
        return Map.of("state", true);
    }

    /** Shops of the category (-1: all): the recommended ones, or ("nearby") all, nearest lng/lat first with the distance. */
    private Object rongJunShops(Map<String, String> params) {
        int category = intParam(params, "categoryid", -1);
        boolean nearby = "nearby".equals(params.get("type"));
        double lng = Double.parseDouble(params.getOrDefault("lng", "0").isEmpty() ? "0" : params.get("lng"));
        double lat = Double.parseDouble(params.getOrDefault("lat", "0").isEmpty() ? "0" : params.get("lat"));
        List<JSONObject> shops = new ArrayList<>();
        for (Object item : db.getJSONArray("rongjun_shops")) {
            JSONObject shop = (JSONObject) item;
            if ((category == -1 || shop.getIntValue("categoryid") == category) && (nearby || shop.getBooleanValue("recommend"))) {
                shop = (JSONObject) shop.clone();
                if (nearby) {
                    shop.put("km", kilometres(lat, lng, shop.getDoubleValue("lat"), shop.getDoubleValue("lng")));
                    shop.put("distance", String.format("%.1fkm", shop.getDoubleValue("km")));
                }
                shops.add(shop);
            }
        }
        if (nearby) {
            shops.sort((a, b) -> Double.compare(a.getDoubleValue("km"), b.getDoubleValue("km")));
        }
        return Map.of("list", page(shops, params).get("data"));
    }

    /** The great-circle distance between two points, in kilometres. */
    private static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** The audio item (an album's episode) with this content id. */
    private JSONObject audio(String contentId) {
        for (Object album : db.getJSONArray("audio_albums")) {
            for (Object tag : ((JSONObject) album).getJSONArray("tags")) {
                for (Object audio : ((JSONObject) tag).getJSONArray("lists")) {
                    if (((JSONObject) audio).getString("contentid").equals(contentId)) {
                        return (JSONObject) audio;
                    }
                }
            }
        }
        throw new Refused("内容不存在");
    }

    /** The album's head with, for its tag tagid (every tag when none is given), the page asked for of its episodes. */
    private Object specialList(Map<String, String> params) {
        for (Object a : db.getJSONArray("audio_albums")) {
            JSONObject album = (JSONObject) a;
            if (!album.getString("contentid").equals(params.get("contentid"))) {
                continue;
            }
            JSONObject special = (JSONObject) album.clone();
            special.remove("tags");
            JSONArray list = new JSONArray();
            String tagId = params.get("tagid");
            for (Object t : album.getJSONArray("tags")) {
                JSONObject tag = (JSONObject) t;
                if (emptyOr(tagId, tag.getString("tagid"))) {
                    JSONObject page = listPage(tag.getJSONArray("lists"), params);
                    JSONObject entry = new JSONObject();
                    entry.put("tagid", tag.get("tagid"));
                    entry.put("total", tag.getJSONArray("lists").size());
                    entry.put("nextpage", page.get("nextpage"));
                    entry.put("lists", page.get("data"));
                    list.add(entry);
                }
            }
            special.put("list", list);
            return special;
        }
        throw new Refused("专题不存在");
    }

    /** The cities by province, and the forecasts of the cities that have one (the first is the CMS's own city). */
    private void weatherRoutes() {
        routes.put("city/groups", params -> Map.of("list", db.getJSONArray("city_groups")));
        routes.put("weather/forecast", params -> {
            String city = params.get("cityname");
            JSONObject forecast = city == null || city.isEmpty() ? db.getJSONArray("weather").getJSONObject(0) : find(db.getJSONArray("weather"), "city", city);
            if (forecast == null) {
                throw new Refused("暂无" + city + "的天气");
            }
            return forecast;
        });
    }

    /**
     * The news items: likes, the member's collects, the hot search words (the most searched first) and the search of
     * the news whose title or keywords hold the keyword, which counts it as searched once more.
     */
    private void articleRoutes() {
        routes.put("content/digg", params -> {
            JSONObject item = newsItem(params.get("contentid"));
            item.put("digg", item.getIntValue("digg") + 1);
            return item.get("digg");
        });
        routes.put("member/collect/state", params ->
                find(collectsOf(member(params).getString("memberid")), "contentid", params.get("contentid")) != null);
        routes.put("member/collect/set", params -> {
            JSONArray items = collectsOf(member(params).getString("memberid"));
            JSONObject had = find(items, "contentid", params.get("contentid"));
            boolean collect = "1".equals(params.get("collect"));
            if (had == null && collect) {
                items.add(0, newsItem(params.get("contentid")));
            } else if (had != null && !collect) {
                items.remove(had);
            }
            return collect;
        });
        routes.put("search/hotwords", params -> {
            JSONObject counts = db.getJSONObject("hot_words");
            List<String> words = new ArrayList<>(counts.keySet());
            words.sort((a, b) -> counts.getIntValue(b) - counts.getIntValue(a));
            return words;
        });
        routes.put("content/search", params -> {
            String keyword = params.getOrDefault("keyword", "").trim();
            if (keyword.isEmpty()) {
                throw new Refused("请输入关键词");
            }
            JSONObject counts = db.getJSONObject("hot_words");
            counts.put(keyword, counts.getIntValue(keyword) + 1);
            List<Object> found = new ArrayList<>();
            for (Object list : db.getJSONArray("content_lists")) {
                for (Object i : ((JSONObject) list).getJSONArray("items")) {
                    JSONObject item = (JSONObject) i;
                    JSONArray keywords = item.getJSONArray("keywords");
                    if (item.getString("title") != null && (item.getString("title").contains(keyword)
                            || keywords != null && keywords.contains(keyword))) {
                        found.add(item);
                    }
                }
            }
            return news(found, params);
        });
    }

    /** The news item of a content list asked for by id. */
    private JSONObject newsItem(String contentId) {
        for (Object list : db.getJSONArray("content_lists")) {
            JSONObject item = find(((JSONObject) list).getJSONArray("items"), "contentid", contentId);
            if (item != null) {
                return item;
            }
        }
        throw new Refused("内容不存在");
    }

    private JSONObject commented(String contentId) {
        JSONObject article = find(db.getJSONArray("oa_articles"), "contentId", contentId);
        return article != null ? article : newsItem(contentId);
    }

    /** The news the member collected, newest first. */
    private JSONArray collectsOf(String memberId) {
        JSONObject mine = find(db.getJSONArray("collects"), "memberid", memberId);
        if (mine == null) {
            mine = new JSONObject(Map.of("memberid", memberId, "items", new JSONArray()));
            db.getJSONArray("collects").add(mine);
        }
        return mine.getJSONArray("items");
    }

    /**
     * The points mall (its banner, the goods on sale till later than now with the server's time, all the goods) and the
     * services: the member's (the default ones for a guest or a member with none), saved in the order given, all of them
     * by group and the hall by category.
     */
    private void mallAndServiceRoutes() {
        routes.put("integarl/mall", params -> {
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
            JSONObject mall = (JSONObject) db.getJSONObject("integarl_mall").clone();
            List<JSONObject> seckill = new ArrayList<>();
            List<JSONObject> goods = new ArrayList<>();
            for (Object item : db.getJSONArray("goods")) {
                JSONObject row = new JSONObject(new HashMap<>((JSONObject) item));
                row.put("integral", row.remove("price"));
                row.put("inventory", row.remove("stock"));
                row.keySet().removeAll(List.of("html", "share"));
                goods.add(row);
                if (row.getString("off_time") != null && row.getString("off_time").compareTo(now) > 0) {
                    row = new JSONObject(new HashMap<>(row));
                    row.put("now_time", now);
                    seckill.add(row);
                }
            }
            mall.put("seckill", seckill);
            mall.put("goods", goods);
            return mall;
        });
        routes.put("service/my", params -> Map.of("list", myServices(params.get("memberid"))));
        routes.put("service/my/save", params -> {
            String memberId = member(params).getString("memberid");
            JSONArray saved = JSON.parseArray(params.get("services"));
            for (Object item : saved) {
                if (find(db.getJSONArray("services"), "id", ((JSONObject) item).getString("id")) == null) {
                    throw new Refused("服务不存在");
                }
            }
            db.getJSONObject("member_services").put(memberId, saved);
            return Map.of("list", myServices(memberId));
        });
        routes.put("service/more", params -> {
            Map<String, List<Object>> groups = new java.util.LinkedHashMap<>();
            Map<String, List<Object>> hall = new java.util.LinkedHashMap<>();
            for (Object service : db.getJSONArray("services")) {
                groups.computeIfAbsent(((JSONObject) service).getString("group"), name -> new ArrayList<>()).add(service);
                hall.computeIfAbsent(((JSONObject) service).getString("category"), name -> new ArrayList<>()).add(service);
            }
            Function<Map<String, List<Object>>, List<Object>> named = map -> {
                List<Object> list = new ArrayList<>();
                map.forEach((name, services) -> list.add(Map.of("name", name, "services", services)));
                return list;
            };
            return Map.of("groups", named.apply(groups), "hall", named.apply(hall));
        });
    }

    /** The member's services, each the service with its recommend mark. */
    private List<Object> myServices(String memberId) {
        JSONArray mine = db.getJSONObject("member_services").getJSONArray(memberId == null ? "" : memberId);
        List<Object> list = new ArrayList<>();
        for (Object item : mine == null ? db.getJSONObject("member_services").getJSONArray("default") : mine) {
            JSONObject service = (JSONObject) find(db.getJSONArray("services"), "id", ((JSONObject) item).getString("id")).clone();
            service.put("recommend", ((JSONObject) item).get("recommend"));
            list.add(service);
        }
        return list;
    }

    /** The live studios (图文直播): a live's messages paged, newest first, with its top ones; likes by member. */
    private void liveRoutes() {
        routes.put("live/messages", params -> {
            JSONArray messages = live(params).getJSONArray("messages");
            List<Object> top = new ArrayList<>();
            for (Object message : messages) {
                if (((JSONObject) message).getBooleanValue("top")) {
                    top.add(message);
                }
            }
            JSONObject page = page(messages, params);
            page.put("top", top);
            return page;
        });
        routes.put("live/digg", params -> {
            JSONObject live = live(params);
            String memberId = member(params).getString("memberid");
            if (find(live.getJSONArray("messages"), "id", params.get("id")) == null) {
                throw new Refused("消息不存在");
            }
            JSONObject diggs = (JSONObject) live.computeIfAbsent("diggs", k -> new JSONObject());
            JSONArray members = (JSONArray) diggs.computeIfAbsent(params.get("id"), k -> new JSONArray());
            boolean digg = !"0".equals(params.get("digg"));
            if (digg == members.contains(memberId)) {
                throw new Refused(digg ? "can not digg again" : "not digged yet");
            }
            if (digg) {
                members.add(memberId);
            } else {
                members.remove(memberId);
            }
            return Map.of("digg", members.size(), "staturl", baseUrl() + "live/stat?liveid=" + live.get("liveid")
                    + "&appkey=" + live.get("siteid"));
        });
        routes.put("live/stat", params -> {
            JSONObject live = live(params);
            live.put("stat", live.getIntValue("stat") + 1);
            return Map.of("stat", live.get("stat"));
        });
    }

    /** The live asked for (liveid) of the app's site (appkey). */
    private JSONObject live(Map<String, String> params) {
        JSONObject live = find(db.getJSONArray("lives"), "liveid", params.get("liveid"));
        if (live == null || !live.getString("siteid").equals(params.get("appkey"))) {
            throw new Refused("直播不存在");
        }
        return live;
    }

    /** The media-account platform (长江号): accounts, their articles, following, the popularity ranking and questions. */
    private void officialAccountRoutes() {
        routes.put("oa/home", params -> {
            List<Object> recommend = new ArrayList<>();
            for (Object item : db.getJSONArray("oa_accounts")) {
                if (((JSONObject) item).getBooleanValue("recommend")) {
                    recommend.add(account((JSONObject) item, params.get("memberid")));
                }
            }
            List<Object> articles = new ArrayList<>();
            for (Object item : db.getJSONArray("oa_articles")) {
                articles.add(articleItem((JSONObject) item));
            }
            return Map.of("recommend", recommend, "list", listPage(articles, params));
        });
        routes.put("oa/slide", params -> db.getJSONObject("oa_slides"));
        routes.put("oa/accounts", params -> accounts(params, account ->
                emptyOr(params.get("areaid"), account.getString("area_id")) && emptyOr(params.get("typeid"), account.getString("typeid"))));
        routes.put("oa/samecity", params -> accounts(params, account ->
                account.getString("3".equals(params.get("citylevel")) ? "district" : "city").equals(params.get("cityname"))));
        routes.put("oa/subscribe", params -> {
            String accountId = oaAccount(params.get("accountid")).getString("accountId");
            return Map.of("data", follow(signedIn(params), accountId, true) ? 1 : 0);
        });
        routes.put("oa/unsubscribe", params -> {
            String accountId = oaAccount(params.get("accountid")).getString("accountId");
            return Map.of("data", follow(signedIn(params), accountId, false) ? 1 : 0);
        });
        routes.put("oa/focus", params -> Map.of("data", follows(params.get("memberid"), params.get("accountid"))));
        routes.put("oa/article", params -> {
            JSONObject article = oaArticle(params.get("contentid"));
            return Map.of("content", article, "account", account(oaAccount(article.getString("accountId")), params.get("memberid")),
                    "stat_url", baseUrl() + "oa/stat?contentid=" + article.getString("contentId"));
        });
        routes.put("oa/stat", params -> {
            JSONObject article = oaArticle(params.get("contentid"));
            article.put("pv", article.getIntValue("pv") + 1);
            return Map.of("pv", article.get("pv"));
        });
        routes.put("oa/personal", params -> {
            JSONObject account = oaAccount(params.get("accountid"));
            String categoryId = params.getOrDefault("categoryid", "");
            List<Object> articles = new ArrayList<>();
            for (Object item : db.getJSONArray("oa_articles")) {
                JSONObject article = (JSONObject) item;
                if (article.getString("accountId").equals(account.getString("accountId"))
                        && emptyOr(categoryId, article.getString("categoryId"))) {
                    articles.add(articleItem(article));
                }
            }
            String memberId = params.get("memberid");
            if (memberId != null && !memberId.isEmpty()) {
                seen(memberId).put(account.getString("accountId"), oaArticlesOf(account.getString("accountId")).size());
            }
            JSONObject share = new JSONObject();
            share.put("title", account.get("accountName"));
            share.put("desc", account.get("desc"));
            share.put("url", "https://m.newsapp.example/oa/" + account.getString("accountId"));
            share.put("avater", account.get("avatar"));
            return Map.of("account", account(account, params.get("memberid")), "category", account.getJSONArray("category"),
                    "share", share, "content", listPage(articles, params));
        });
        routes.put("oa/hotlist", params -> {
            JSONObject hot = db.getJSONObject("oa_hot");
            List<JSONObject> list = new ArrayList<>();
            for (Object item : hot.getJSONArray("list")) {
                JSONObject entry = (JSONObject) ((JSONObject) item).clone();
                JSONObject account = oaAccount(entry.getString("accountid"));
                entry.put("cycid", hot.get("cycid"));
                entry.put("name", account.get("accountName"));
                entry.put("avatar", account.get("avatar"));
                entry.put("issub", follows(params.get("memberid"), entry.getString("accountid")) ? "1" : "0");
                entry.put("isvote", votes(params.get("memberid")).contains(entry.getString("hotid")) ? "1" : "0");
                list.add(entry);
            }
            list.sort((x, y) -> y.getIntValue("votes") - x.getIntValue("votes"));
            return Map.of("shareurl", hot.get("shareurl"), "list", list);
        });
        routes.put("oa/vote", params -> {
            String memberId = signedIn(params);
            JSONObject entry = hotEntry(params);
            if (votes(memberId).contains(entry.getString("hotid"))) {
                throw new Refused("本期已点过赞");
            }
            follow(memberId, entry.getString("accountid"), true);
            ((JSONArray) db.getJSONObject("oa_votes").computeIfAbsent(memberId, k -> new JSONArray())).add(entry.getString("hotid"));
            entry.put("votes", entry.getIntValue("votes") + 2);
            return Map.of("votes", entry.get("votes"));
        });
        routes.put("oa/canvass", params -> {
            signedIn(params);
            JSONObject entry = hotEntry(params);
            entry.put("votes", entry.getIntValue("votes") + 1);
            return Map.of("votes", entry.get("votes"));
        });
        routes.put("oa/types", params -> Map.of("list", db.getJSONArray("oa_types")));
        routes.put("oa/subscribed", params -> {
            String memberId = signedIn(params);
            JSONArray followed = db.getJSONObject("oa_subscriptions").getJSONArray(memberId);
            List<Object> mine = new ArrayList<>();
            for (Object id : followed == null ? List.of() : followed) {
                JSONObject account = account(oaAccount((String) id), memberId);
                List<JSONObject> articles = oaArticlesOf((String) id);
                if (!articles.isEmpty()) {
                    account.put("contentTime", articles.get(0).get("createdStr"));
                    account.put("contentTitle", articles.get(0).get("title"));
                }
                account.put("dotnum", articles.size() - seen(memberId).getIntValue((String) id));
                mine.add(account);
            }
            return listPage(mine, params);
        });
        routes.put("oa/faq", params -> {
            JSONObject account = oaAccount(params.get("accountid"));
            String keyword = params.getOrDefault("keyword", "");
            List<Object> faqs = new ArrayList<>();
            for (Object item : db.getJSONArray("oa_faqs")) {
                JSONObject faq = (JSONObject) ((JSONObject) item).clone();
                if (faq.getString("accountId").equals(account.getString("accountId")) && faq.getString("question").contains(keyword)
                        && (!"1".equals(params.get("type")) || faq.getString("memberId").equals(params.get("memberid")))) {
                    faq.put("account_name", account.get("accountName"));
                    faq.put("avatar", account.get("avatar"));
                    faqs.add(faq);
                }
            }
            JSONObject page = listPage(faqs, params);
            page.put("account", account);
            return page;
        });
    }

    private static boolean emptyOr(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    private static String signedIn(Map<String, String> params) {
        String memberId = params.get("memberid");
        if (memberId == null || memberId.isEmpty()) {
            throw new Refused("请先登录");
        }
        return memberId;
    }

    private JSONObject oaAccount(String accountId) {
        JSONObject account = find(db.getJSONArray("oa_accounts"), "accountId", accountId);
        if (account == null) {
            throw new Refused("账号不存在");
        }
        return account;
    }

    private JSONObject oaArticle(String contentId) {
        JSONObject article = find(db.getJSONArray("oa_articles"), "contentId", contentId);
        if (article == null) {
            throw new Refused("文章不存在");
        }
        return article;
    }

    /** The account's articles, newest first. */
    private List<JSONObject> oaArticlesOf(String accountId) {
        List<JSONObject> articles = new ArrayList<>();
        for (Object item : db.getJSONArray("oa_articles")) {
            if (((JSONObject) item).getString("accountId").equals(accountId)) {
                articles.add((JSONObject) item);
            }
        }
        articles.sort((a, b) -> b.getString("createdStr").compareTo(a.getString("createdStr")));
        return articles;
    }

    /** How many articles of each account the member had when last opening its home. */
    private JSONObject seen(String memberId) {
        return (JSONObject) db.getJSONObject("oa_seen").computeIfAbsent(memberId, k -> new JSONObject());
    }

    /** A copy of the account saying whether the member follows it. */
    private JSONObject account(JSONObject account, String memberId) {
        JSONObject copy = (JSONObject) account.clone();
        copy.put("issubscribed", follows(memberId, account.getString("accountId")) ? 1 : 0);
        return copy;
    }

    /** An article as the lists show it: with its account's name and avatar. */
    private JSONObject articleItem(JSONObject article) {
        JSONObject item = (JSONObject) article.clone();
        JSONObject account = oaAccount(article.getString("accountId"));
        item.put("account_name", account.get("accountName"));
        item.put("avatar", account.get("avatar"));
        return item;
    }

    /** The page asked for as data, and whether another follows (nextpage). */
    private static JSONObject listPage(List<?> items, Map<String, String> params) {
        JSONObject page = page(items, params);
        page.put("nextpage", page.getIntValue("current_page") < page.getIntValue("total_page"));
        return page;
    }

    /**
     * A page of the accounts that pass the filter and match the keyword (in name or introduction, which is marked): the
     * editor's choice first (ischoice "1"), else the most followed first.
     */
    private Object accounts(Map<String, String> params, Predicate<JSONObject> filter) {
        String keyword = params.getOrDefault("keyword", "");
        List<JSONObject> found = new ArrayList<>();
        for (Object item : db.getJSONArray("oa_accounts")) {
            JSONObject account = (JSONObject) item;
            if (filter.test(account) && (account.getString("accountName").contains(keyword) || account.getString("desc").contains(keyword))) {
                JSONObject copy = account(account, params.get("memberid"));
                if (!keyword.isEmpty()) {
                    copy.put("highlightKeys", List.of(keyword));
                }
                found.add(copy);
            }
        }
        found.sort("1".equals(params.get("ischoice"))
                ? Comparator.comparingInt(a -> a.getIntValue("choice") == 0 ? Integer.MAX_VALUE : a.getIntValue("choice"))
                : (a, b) -> b.getIntValue("subscribeNum") - a.getIntValue("subscribeNum"));
        return listPage(found, params);
    }

    private boolean follows(String memberId, String accountId) {
        JSONArray followed = db.getJSONObject("oa_subscriptions").getJSONArray(memberId);
        return followed != null && followed.contains(accountId);
    }

    /** Makes the member follow the account or not; true when that changed, which changes its followers too. */
    private boolean follow(String memberId, String accountId, boolean follow) {
        if (follows(memberId, accountId) == follow) {
            return false;
        }
        JSONArray followed = (JSONArray) db.getJSONObject("oa_subscriptions").computeIfAbsent(memberId, k -> new JSONArray());
        if (follow) {
            followed.add(accountId);
        } else {
            followed.remove(accountId);
        }
        JSONObject account = oaAccount(accountId);
        account.put("subscribeNum", account.getIntValue("subscribeNum") + (follow ? 1 : -1));
        return true;
    }

    private List<Object> votes(String memberId) {
        JSONArray voted = db.getJSONObject("oa_votes").getJSONArray(memberId);
        return voted == null ? List.of() : voted;
    }

    /** The ranked account asked for (hotid) in this cycle (cycid). */
    private JSONObject hotEntry(Map<String, String> params) {
        JSONObject hot = db.getJSONObject("oa_hot");
        JSONObject entry = find(hot.getJSONArray("list"), "hotid", params.get("hotid"));
        if (entry == null || !hot.getString("cycid").equals(params.get("cycid"))) {
            throw new Refused("排行已结束");
        }
        return entry;
    }
}
