package com.drabetro.ctmediacloud;

import com.drabetro.cloud.utils.ApiConfig;
import com.drabetro.ctmediacloud.base.Params;
import com.drabetro.ctmediacloud.parsefunc.ParseEntityFuncNoModule;

import app.net.ApiClient;
import rx.Subscriber;

/**
 * The CMS's API: each method requests its own path under the CMS base URL (ApiConfig.getApiUrl()) with the
 * parameters its caller passes, and parses the answer's data into the class the caller hands in.
 */
public class CTMediaCloudRequest {

    private static final int SPECIAL_PAGE_SIZE = 10;
    private static CTMediaCloudRequest instance;

    public static synchronized CTMediaCloudRequest getInstance() {
        if (instance == null) {
            instance = new CTMediaCloudRequest();
        }
        return instance;
    }

    private static Params params(Object... keyValues) {
        Params params = new Params();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1] == null ? null : String.valueOf(keyValues[i + 1]));
        }
        return params;
    }

    private <T> OpenCmsClient get(String path, Params params, Class<T> cls, Subscriber<T> subscriber) {
        return ApiClient.getInstance().get(ApiConfig.getApiUrl() + path, params, new ParseEntityFuncNoModule<>(cls), subscriber);
    }

    private <T> OpenCmsClient post(String path, Params params, Class<T> cls, Subscriber<T> subscriber) {
        return ApiClient.getInstance().post(ApiConfig.getApiUrl() + path, params, new ParseEntityFuncNoModule<>(cls), subscriber);
    }

    public <T> OpenCmsClient requestAskDetails(String appKey, String id, Class<T> cls, Subscriber<T> subscriber) {
        return get("ask/detail", params("appkey", appKey, "id", id), cls, subscriber);
    }

    public <T> OpenCmsClient requestAppZan(String appKey, int id, int type, Class<T> cls, Subscriber<T> subscriber) {
        return post("ask/zan", params("appkey", appKey, "id", id, "type", type), cls, subscriber);
    }

    public <T> OpenCmsClient requestAppraise(String appKey, int id, int level, Class<T> cls, Subscriber<T> subscriber) {
        return post("ask/appraise", params("appkey", appKey, "id", id, "level", level), cls, subscriber);
    }

    public <T> OpenCmsClient getMember(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        return get("member/get", params("memberid", memberId), cls, subscriber);
    }

    public <T> OpenCmsClient requestSysMsgData(String memberId, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        return get("member/sysmsg", params("memberid", memberId, "page", page, "pagesize", pageSize), cls, subscriber);
    }

    /** A page of the special's (an audio album's) tag tagId, SPECIAL_PAGE_SIZE items a page, with the special's head. */
    public <T> OpenCmsClient requestSpecialListData(String contentId, String siteId, String tagId, int page, Class<T> cls,
                                                    Subscriber<T> subscriber) {
        return get("special/list", params("contentid", contentId, "siteid", siteId, "tagid", tagId, "page", page,
                "pagesize", SPECIAL_PAGE_SIZE), cls, subscriber);
    }

    public <T> OpenCmsClient requestAudioContentData(String contentId, String siteId, String areas, Class<T> cls,
                                                     Subscriber<T> subscriber) {
        return get("content/audio", params("contentid", contentId, "siteid", siteId, "areas", areas), cls, subscriber);
    }

    /** Counts a view at the statistics address the CMS gave with the content; the answer is not needed. */
    public OpenCmsClient requestStartTJ(String statUrl) {
        return ApiClient.getInstance().get(statUrl, new Params(), new ParseEntityFuncNoModule<>(String.class),
                new Subscriber<String>() {
                    @Override
                    public void onNext(String answer) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
