/*
 * Builds user-behaviour log records and posts them to a logging endpoint derived from the API base
 * URL. Each log method starts from a map of shared device, location, network and account fields,
 * then adds its own action and fields. It turns the map into a one-line JSON string, queues it in
 * pendingLogs and calls sendLogs, which joins the whole queue with a separator, empties it and
 * posts it in one request. The single lazily built instance also holds a fixed list of task
 * entries made at construction.
 */
package app.upload;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.cjy.changeareas.ChangeAreaUtils;
import com.drabetro.cloud.cjy.task.entity.TaskEntity;
import com.drabetro.cloud.cjy.task.entity.TaskListEntity;
import com.drabetro.cloud.utils.ApiConfig;
import com.drabetro.ctmediacloud.base.Params;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.NetWorkUtil;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.vivo.push.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.ApiClient;
import com.drabetro.cloud.utils.LogUtils;
import rx.Subscriber;

public class StatsCollector {

    /**
     * Created by the first getInstance call and reused after that.
     */
    private static StatsCollector instance;
    public TaskListEntity taskList;
    /**
     * JSON lines waiting to be sent; every log method appends one and sendLogs empties it each
     * time it posts.
     */
    public List<String> pendingLogs = new ArrayList<>();
    private String logUrl = "http://logs.stats-cloud.example/log";

    public StatsCollector() {
        String apiUrl = ApiConfig.getApiUrl();
        // The assigned default is replaced here: in the API base URL, "m.api" or "m-api" becomes
        // "logs" and "v2/" becomes "log".
        logUrl = apiUrl.replace("m.api", "logs").replace("m-api", "logs").replace("v2/", "log");
        initTasks();
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each building one.
     */
    public static StatsCollector getInstance() {
        if (instance == null) {
            synchronized (StatsCollector.class) {
                if (instance == null) {
                    instance = new StatsCollector();
                }
            }
        }
        return instance;
    }

    public void logView(Context context, int appid, String content_id, String title, long viewTime,
                        String share_site_id, String sourceType, String url, String isFromLike) {
        Map<String, String> dataMap = buildCommonParams(null, context);
        dataMap.put("action", "view");
        dataMap.put("content_id", content_id);
        // Numbers become text by string concatenation, and toJsonLine writes every value, these
        // included, as a JSON string.
        dataMap.put("viewtime", viewTime + "");
        dataMap.put("page_source", sourceType);
        dataMap.put("share_site_id", share_site_id);
        dataMap.put("webbrowser", "webview");
        dataMap.put("url", url);
        dataMap.put("is_from_like", isFromLike);
        dataMap.put("appid", appid + "");
        dataMap.put("title", title);
        pendingLogs.add(toJsonLine(dataMap));
        sendLogs(context, false);
    }


    public void logList(Context context, String sourceType, String title) {
        Map<String, String> dataMap = buildCommonParams(null, context);
        dataMap.put("action", "list");
        dataMap.put("page_source", sourceType);
        dataMap.put("title", title);
        pendingLogs.add(toJsonLine(dataMap));
        sendLogs(context, false);
    }

    public void logSearch(Context context, String action, String title, String shareSiteId, String url, String topicId,
                          int appId, Boolean isCollected) {
        Map<String, String> dataMap = buildCommonParams(null, context);
        dataMap.put("action", action);
        // The title argument goes under a different key depending on the action: key_word for
        // search, menu_id for menu, and content_id for anything else.
        if ("search".equals(action)) {
            dataMap.put("key_word", title);
        } else if ("menu".equals(action)) {
            dataMap.put("menu_id", title);
        } else {
            dataMap.put("content_id", title);
        }
        dataMap.put("share_site_id", shareSiteId);
        // String.valueOf on a null Boolean gives the text "null".
        dataMap.put("isCollected", String.valueOf(isCollected));
        dataMap.put("url", url);
        dataMap.put("topic_id", topicId);
        dataMap.put("appid", appId + "");
        // The module name comes from appId through moduleName, so unknown ids are logged as
        // "news".
        dataMap.put("module", moduleName(appId));
        pendingLogs.add(toJsonLine(dataMap));
        sendLogs(context, false);
    }


    public void logAudio(Context context, String contentId, String title, String shareSiteId, String module,
                         String url, String currentPlayTime, String audioPlayRate) {
        Map<String, String> dataMap = buildCommonParams(null, context);
        dataMap.put("action", "audio");
        dataMap.put("content_id", contentId);
        dataMap.put("title", title);
        dataMap.put("share_site_id", shareSiteId);
        dataMap.put("module", module);
        dataMap.put("url", url);
        dataMap.put("audio_play_time", currentPlayTime);
        dataMap.put("audio_play_rate", audioPlayRate);
        pendingLogs.add(toJsonLine(dataMap));
        sendLogs(context, false);
    }

    public void logVideo(Context context, String contentId, String title, String shareSiteId, String module,
                         String url, String videoType, String currentPlayTime,
                         String videoPlayRate, String videoBufferCount) {
        Map<String, String> dataMap = buildCommonParams(null, context);
        dataMap.put("action", "video");
        dataMap.put("content_id", contentId);
        dataMap.put("title", title);
        dataMap.put("share_site_id", shareSiteId);
        dataMap.put("module", module);
        dataMap.put("url", url);
        dataMap.put("video_type", videoType);
        dataMap.put("video_watch_time", currentPlayTime);
        dataMap.put("video_play_rate", videoPlayRate);
        dataMap.put("video_buffer_count", videoBufferCount);
        pendingLogs.add(toJsonLine(dataMap));
        sendLogs(context, false);
    }

    public void logDownload(Context context, String contentId, String fileId,
                            String module, String title) {
        Map<String, String> dataMap = buildCommonParams(null, context);
        dataMap.put("action", "download");
        dataMap.put("content_id", contentId);
        dataMap.put("file_id", fileId);
        dataMap.put("module", module);
        dataMap.put("title", title);
        pendingLogs.add(toJsonLine(dataMap));
        sendLogs(context, false);
    }

    public void logPictureScale(Context context, String contentId, String title, int appid, String url) {
        Map<String, String> dataMap = buildCommonParams(null, context);
        dataMap.put("action", "picture_scale");
        dataMap.put("content_id", contentId);
        dataMap.put("title", title);
        dataMap.put("module", moduleName(appid));
        dataMap.put("appid", appid + "");
        dataMap.put("url", url);
        pendingLogs.add(toJsonLine(dataMap));
        sendLogs(context, false);
    }

    public void logStart(Context context) {
        Map<String, String> dataMap = buildCommonParams(null, context);
        dataMap.put("action", "start");
        pendingLogs.add(toJsonLine(dataMap));
        sendLogs(context, false);
    }

    public void sendLogs(Context context, boolean shouldSend) {
        // With an empty queue nothing is sent; with any queued entry the next test passes, so each
        // call posts whatever is pending regardless of shouldSend.
        if (pendingLogs == null || pendingLogs.size() == 0)
            return;
        if (shouldSend || pendingLogs.size() >= 1) {
            Params params = new Params();
            String content = "";
            // Example: queued lines A, B and C are joined as A, separator, B, separator, C; the
            // separator goes only between entries, never at the end.
            for (int i = 0; i < pendingLogs.size(); i++) {
                if (i != pendingLogs.size() - 1) {
                    content = content + pendingLogs.get(i) + "$drabetro$";
                } else {
                    content = content + pendingLogs.get(i);
                }
            }
            LogUtils.info("requestSendDataCollect", "行为 : content = " + content);
            // The queue is cleared before the request is made, so the records in a failed post are
            // not queued again; the error is only logged.
            pendingLogs.clear();
            params.put("content", content);
            ApiClient.getInstance().request(logUrl, params, String.class, new Subscriber<String>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.info("requestSendDataCollect", "onFailure error=" + e.getMessage());
                }

                @Override
                public void onNext(String result) {
                    LogUtils.info("requestSendDataCollect", "onSuccess result=" + result);
                }
            });
        }
    }

    /**
     * Five task entries, each with a maximum of 5 and none completed; four of them give credits
     * "3" and the one with category 99 gives "1".
     */
    private void initTasks() {
        taskList = new TaskListEntity();
        List<TaskEntity> list = new ArrayList<>();
        TaskEntity task = new TaskEntity();
        task.setCat_id(5);
        task.setMax_times(5);
        task.setCompleted_times(0);
        task.setCredits("3");
        list.add(task);
        task = new TaskEntity();
        task.setCat_id(9);
        task.setMax_times(5);
        task.setCompleted_times(0);
        task.setCredits("3");
        list.add(task);
        task = new TaskEntity();
        task.setCat_id(6);
        task.setMax_times(5);
        task.setCompleted_times(0);
        task.setCredits("3");
        list.add(task);
        task = new TaskEntity();
        task.setCat_id(7);
        task.setMax_times(5);
        task.setCompleted_times(0);
        task.setCredits("3");
        list.add(task);
        task = new TaskEntity();
        task.setCat_id(99);
        task.setMax_times(5);
        task.setCompleted_times(0);
        task.setCredits("1");
        list.add(task);
        taskList.setList(list);
    }

    /**
     * Any id not listed in a case, 0 included, maps to "news".
     */
    public String moduleName(int moduleId) {
        String module = "";
        switch (moduleId) {
            case 210:
                module = "broke";
                break;
            case -4:
                module = "consult";
                break;
            case -13:
                module = "scan";
                break;
            case -6:
                module = "tv_broadcast";
                break;
            case 700:
                module = "poa";
                break;
            case 308:
                module = "platform";
                break;
            default:
                module = "news";
                break;
        }
        return module;
    }


    /**
     * A null map gets a fresh HashMap, and every log method passes null, so each record owns its
     * own map.
     */
    private Map<String, String> buildCommonParams(Map<String, String> params, Context context) {
        if (null == params) {
            params = new HashMap<>();
        }
        params.put("time", System.currentTimeMillis() + "");
        params.put("from", "android");
        params.put("ip_address", NetWorkUtil.getIPAddress(context));
        // When no location is available, both longitude and latitude are sent as "-1".
        params.put("longitude", LocationUtils.getInstance().getLocation() == null ? "-1" : LocationUtils.getInstance().getLocation().getLongitude() + "");
        params.put("latitude", LocationUtils.getInstance().getLocation() == null ? "-1" : LocationUtils.getInstance().getLocation().getLatitude() + "");
        params.put("network_type", NetWorkUtil.getCurrentNetworkType(context));
        params.put("os_type", "android");
        params.put("os_build", "android " + Build.VERSION.RELEASE + " (" + Build.ID + ")");
        params.put("device_name", Build.MANUFACTURER + " " + Build.MODEL);
        params.put("device_id", DeviceUtils.getDeviceId(context));
        params.put("site_id", ChangeAreaUtils.getSiteId(context));
        params.put("app_name", context.getResources().getString(R.string.app_name));
        params.put("version_name", "7.00.05");
        params.put("base_url", ApiConfig.getApiUrl());
        // member_id is added only when the account id is not empty, so records without a logged-in
        // member omit the key entirely.
        if (!StringUtils.isEmpty(AccountUtils.getMemberId(context))) {
            params.put("member_id", AccountUtils.getMemberId(context));
        }
        return params;
    }


    /**
     * Keys are written raw between quotes, while each value goes through fastjson as a JSON
     * string, so a null value becomes the text "null". Common fields are always present, so the
     * character removed below is always the trailing comma. A newline ends each record, as in
     * {"action":"start",...} followed by a newline.
     */
    private String toJsonLine(Map<String, String> map) {
        StringBuffer sbuffer = new StringBuffer();
        sbuffer.append("{");
        for (String key : map.keySet()) {
            sbuffer.append("\"" + key + "\":" + JSON.toJSONString(String.valueOf(map.get(key))) + ",");
        }
        sbuffer.deleteCharAt(sbuffer.length() - 1);
        sbuffer.append("}\n");
        return sbuffer.toString();
    }

}
