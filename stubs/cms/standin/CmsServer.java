// Stand-in for the CMS server that the app's requests go to (the maker's API, which can't be had here): a small HTTP
// server on 127.0.0.1 (a free port) that answers each path the app requests from the seed data in seed.json, doing the
// real work: pages cut by page/pagesize, look-ups by id, searches that match the keyword, writes that change its state.
// It also serves the pictures under pic/ (PNG, JPEG, GIF) at /pic/<name> and the audio files under audio/ (WAV) at
// /audio/<name>, and remembers each URL's last request headers.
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
        // pictures and audio files in the seed data are named by path: the answer gives their address on this server
        String host = "\"http://127.0.0.1:" + server.getAddress().getPort();
        String json = answer.toJSONString().replace("\"/pic/", host + "/pic/").replace("\"/audio/", host + "/audio/");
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
                if (tagId == null || tagId.isEmpty() || tagId.equals(tag.getString("tagid"))) {
                    JSONObject page = page(tag.getJSONArray("lists"), params);
                    JSONObject entry = new JSONObject();
                    entry.put("tagid", tag.get("tagid"));
                    entry.put("total", tag.getJSONArray("lists").size());
                    entry.put("nextpage", page.getIntValue("current_page") < page.getIntValue("total_page"));
                    entry.put("lists", page.get("data"));
                    list.add(entry);
                }
            }
            special.put("list", list);
            return special;
        }
        throw new Refused("专题不存在");
    }
}
