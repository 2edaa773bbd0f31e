/*
 * Stores live-studio state in XmlUtils preferences as JSON strings. Each save call serializes a
 * list or map under a key built from its ids, and the matching get call reads that key back. When
 * nothing has been saved, the get call falls back to an empty JSON array or object.
 */
package app.share;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zt.player.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the live studios keep between visits: the audio URLs played (per app) and the messages liked (per app, member
 * and live), in the app's preferences.
 */
public class LiveStatsUtils {

    private static String playedKey(String appId, String appKey) {
        return "LIVE_PLAYED_" + appId + "_" + appKey;
    }

    private static String likedKey(String appId, String memberId, String appKey, int liveId) {
        // The key order is app id, app key, member, live, which differs from the parameter order;
        // each member and live gets its own entry.
        return "LIVE_LIKED_" + appId + "_" + appKey + "_" + memberId + "_" + liveId;
    }

    public static void savePlayedAudioUrls(Context context, String appId, String appKey, ArrayList<String> urls) {
        XmlUtils.getInstance(context).saveKey(playedKey(appId, appKey), JSON.toJSONString(urls));
    }

    public static ArrayList<String> getPlayedAudioUrls(Context context, String appId, String appKey) {
        String urls = XmlUtils.getInstance(context).getKeyStringValue(playedKey(appId, appKey), "[]");
        // The parsed list is copied into a new ArrayList so the caller gets the declared type.
        return new ArrayList<>(JSON.parseArray(urls, String.class));
    }

    public static void saveLikedMap(Context context, String appId, String memberId, String appKey, int liveId,
                                    HashMap<Integer, Boolean> liked) {
        XmlUtils.getInstance(context).saveKey(likedKey(appId, memberId, appKey, liveId), JSON.toJSONString(liked));
    }

    public static HashMap<Integer, Boolean> getLikedMap(Context context, String appId, String memberId, String appKey,
                                                        int liveId) {
        String liked = XmlUtils.getInstance(context).getKeyStringValue(likedKey(appId, memberId, appKey, liveId), "{}");
        HashMap<Integer, Boolean> map = new HashMap<>();
        // JSON object keys are strings, so each one is turned back into an int message id; a
        // non-numeric key throws NumberFormatException.
        JSONObject.parseObject(liked).forEach((id, value) -> map.put(Integer.valueOf(id), (Boolean) value));
        return map;
    }
}
