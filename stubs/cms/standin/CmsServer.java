// Stand-in for the CMS server that the app's requests go to (the maker's API, which can't be had here): a small HTTP
// server on 127.0.0.1 (a free port) that answers each path the app requests from the seed data in seed.json, doing the
// real work: pages cut by page/pagesize, look-ups by id, searches that match the keyword, writes that change its state.
// It also serves the pictures under pic/ (PNG, JPEG, GIF) at /pic/<name>, and remembers each URL's last request headers.
// start() runs one per class loader and points the app's setting cms.base.url (ApiConfig.getApiUrl()) at it.
package cms.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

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
        routes.put("integarl/goods/detail", params -> {
            JSONObject goods = byKey("goods", "goods_id", params.get("goods_id"));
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
            JSONObject goods = byKey("goods", "goods_id", params.get("goods_id"));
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
            JSONObject task = byKey("upload_tasks", "id", params.get("id"));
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
            JSONObject poster = byKey("posters", "contentid", params.get("contentid"));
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
        if (path.startsWith("/pic/")) {
            String name = path.substring(5);
            InputStream picture = name.contains("/") ? null : CmsServer.class.getResourceAsStream("pic/" + name);
            if (picture == null) {
                send(exchange, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
            } else {
                try (InputStream in = picture) {
                    send(exchange, 200, "image/" + name.substring(name.lastIndexOf('.') + 1).replace("jpg", "jpeg"), read(in));
                }
            }
            return;
        }
        Function<Map<String, String>, Object> route = path.startsWith("/v2/") ? routes.get(path.substring(4)) : null;
        int status = 200;
        JSONObject answer = new JSONObject();
        if (route == null) {
            status = 404;
            answer.put("state", false);
            answer.put("error", "no such path: " + path);
        } else {
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            try {
                Object data;
                synchronized (db) {
                    data = route.apply(params);
                }
                answer.put("state", true);
                answer.put("data", data);
            } catch (Refused e) {
                answer.put("state", false);
                answer.put("error", e.getMessage());
            }
        }
        // pictures in the seed data are named by path: the answer gives their address on this server
        String json = answer.toJSONString().replace("\"/pic/", "\"http://127.0.0.1:" + server.getAddress().getPort() + "/pic/");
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

    /** The record of the seed list whose key equals the value, or null. */
    private JSONObject byKey(String list, String key, String value) {
        for (Object item : db.getJSONArray(list)) {
            if (String.valueOf(((JSONObject) item).get(key)).equals(value)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private JSONObject member(Map<String, String> params) {
        String id = params.get("memberid");
        for (Object m : db.getJSONArray("members")) {
            if (((JSONObject) m).getString("memberid").equals(id)) {
                return (JSONObject) m;
            }
        }
        throw new Refused("会员不存在");
    }

    /** The question asked for by id, after checking the ask-politics app key; null when there is none. */
    private JSONObject ask(Map<String, String> params) {
        if (!db.getString("ask_appkey").equals(params.get("appkey"))) {
            throw new Refused("应用标识无效");
        }
        for (Object ask : db.getJSONArray("asks")) {
            if (String.valueOf(((JSONObject) ask).get("id")).equals(params.get("id"))) {
                return (JSONObject) ask;
            }
        }
        return null;
    }

    private JSONObject askOrRefuse(Map<String, String> params) {
        JSONObject ask = ask(params);
        if (ask == null) {
            throw new Refused("问题不存在");
        }
        return ask;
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
}
