package com.drabetro.ctmediacloud;

import com.drabetro.cloud.utils.ApiConfig;
import com.drabetro.ctmediacloud.base.Params;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.drabetro.ctmediacloud.parsefunc.ParseEntityFuncNoModule;

import java.io.File;

import app.net.ApiClient;
import rx.Subscriber;

/**
 * The CMS's API: each method requests its own path under the CMS base URL (ApiConfig.getApiUrl()) with the
 * parameters its caller passes, and parses the answer's data into the class the caller hands in.
 */
public class CTMediaCloudRequest {

    private static final int SPECIAL_PAGE_SIZE = 10;
    private static final int APPLY_PAGE_SIZE = 10;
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

    private <T> OpenCmsClient upload(String path, Params params, File file, long offset, long length, Class<T> cls,
                                     UploadSubscriber<T> subscriber) {
        return ApiClient.getInstance().upload(ApiConfig.getApiUrl() + path, params, "file", file, offset, length,
                new ParseEntityFuncNoModule<>(cls), subscriber);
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

    /** The member's credits, learning unit and time learned. */
    public <T> OpenCmsClient requestMemberIntegral(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        return get("member/integral", params("memberid", memberId), cls, subscriber);
    }

    /** The member's unread circle notices: fans, diggs, replies. */
    public <T> OpenCmsClient getCircleNotifyNums(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        return get("member/circlenotify", params("memberid", memberId), cls, subscriber);
    }

    /** The addresses of the member's circle pages (dynamic, follow, collect, digg, reply, audit, fans, comment). */
    public <T> OpenCmsClient requestPersonalConfig(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        return get("member/personalconfig", params("memberid", memberId), cls, subscriber);
    }

    /** Whether the member may audit the circle's content (is 1). */
    public <T> OpenCmsClient getMemberAuth(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        return get("member/auth", params("memberid", memberId), cls, subscriber);
    }

    /** Uploads the picture as the member's avatar. */
    public <T> OpenCmsClient uploadAccountThumb(String memberId, String path, Class<T> cls, UploadSubscriber<T> subscriber) {
        File file = new File(path);
        return upload("member/thumb", params("memberid", memberId), file, 0, file.length(), cls, subscriber);
    }

    public <T> OpenCmsClient loginOut(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        return post("member/logout", params("memberid", memberId), cls, subscriber);
    }

    /** A page of the news the member collected. */
    public <T> OpenCmsClient requestMyCollect(String memberId, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        return get("member/collect", params("memberid", memberId, "page", page, "pagesize", pageSize), cls, subscriber);
    }

    /** A page of the member's comments, newest first. */
    public <T> OpenCmsClient requestMyComments(String memberId, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        return get("member/comments", params("memberid", memberId, "page", page, "pagesize", pageSize), cls, subscriber);
    }

    /** Signs the member in to the comment service, which then takes the member's comments. */
    public <T> OpenCmsClient commentLogin(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        return post("comment/login", params("memberid", memberId), cls, subscriber);
    }

    /** Replies with the content to the comment replyId of the content (topicId: its topic in the comment service). */
    public <T> OpenCmsClient replyComment(String memberId, String siteId, long topicId, String contentId, int appId,
                                          int replyId, String content, Class<T> cls, Subscriber<T> subscriber) {
        return post("comment/reply", params("memberid", memberId, "siteid", siteId, "topicid", topicId, "contentid", contentId,
                "appid", appId, "replyid", replyId, "content", content), cls, subscriber);
    }

    /** Whether the member collected the news item. */
    public <T> OpenCmsClient requestCollectState(String memberId, String contentId, Class<T> cls, Subscriber<T> subscriber) {
        return get("member/collect/state", params("memberid", memberId, "contentid", contentId), cls, subscriber);
    }

    /** Collects the news item for the member, or (collect false) no longer; the answer is whether it is collected. */
    public <T> OpenCmsClient collectContent(String memberId, String contentId, boolean collect, Class<T> cls,
                                            Subscriber<T> subscriber) {
        return post("member/collect/set", params("memberid", memberId, "contentid", contentId, "collect", collect ? 1 : 0),
                cls, subscriber);
    }

    /** Likes the news item; the answer is its likes. */
    public <T> OpenCmsClient diggContent(String contentId, Class<T> cls, Subscriber<T> subscriber) {
        return post("content/digg", params("contentid", contentId), cls, subscriber);
    }

    /** The hot search words, the most searched first. */
    public <T> OpenCmsClient requestHotWords(Class<T> cls, Subscriber<T> subscriber) {
        return get("search/hotwords", params(), cls, subscriber);
    }

    /** A page of the news whose title or keywords hold the keyword. */
    public <T> OpenCmsClient requestSearchNews(String keyword, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        return get("content/search", params("keyword", keyword, "page", page, "pagesize", pageSize), cls, subscriber);
    }

    /** Whether the task center and the daily sign-in are on. */
    public <T> OpenCmsClient requestTaskInfo(Class<T> cls, Subscriber<T> subscriber) {
        return get("task/info", params(), cls, subscriber);
    }

    /** The member's daily sign-in: signed today, days in a row. */
    public <T> OpenCmsClient requestSignInfo(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        return get("task/sign", params("memberid", memberId), cls, subscriber);
    }

    public <T> OpenCmsClient requestSysMsgData(String memberId, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        return get("member/sysmsg", params("memberid", memberId, "page", page, "pagesize", pageSize), cls, subscriber);
    }

    /** A page of a live studio's messages (the app's appId and appKey, the live's id), newest first, with its top ones. */
    public <T> OpenCmsClient requestLiveMessages(String appId, String appKey, int liveId, int page, int pageSize, Class<T> cls,
                                                 Subscriber<T> subscriber) {
        return get("live/messages", params("appid", appId, "appkey", appKey, "liveid", liveId, "page", page,
                "pagesize", pageSize), cls, subscriber);
    }

    /** The member likes a live's message (digg), or takes the like back; the answer's staturl counts it. */
    public <T> OpenCmsClient liveDigg(String appId, String appKey, int liveId, String memberId, String id, boolean digg,
                                      Class<T> cls, Subscriber<T> subscriber) {
        return post("live/digg", params("appid", appId, "appkey", appKey, "liveid", liveId, "memberid", memberId, "id", id,
                "digg", digg ? 1 : 0), cls, subscriber);
    }

    public <T> OpenCmsClient requestWeiBoVideoUrl(String contentId, Class<T> cls, Subscriber<T> subscriber) {
        return get("weibo/video", params("contentid", contentId), cls, subscriber);
    }

    /** The member's token for signing in a page of the CMS cloud by its QR code. */
    public <T> OpenCmsClient getLoginToken(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        return get("scanlogin/token", params("memberid", memberId), cls, subscriber);
    }

    /** Signs in the page whose QR code was scanned (its pubkey, iv and login_cookie) as the member's cloud account. */
    public <T> OpenCmsClient loginToCloud(String memberId, String pubkey, String iv, String loginCookie, String token,
                                          Class<T> cls, Subscriber<T> subscriber) {
        return post("scanlogin/login", params("memberid", memberId, "pubkey", pubkey, "iv", iv, "login_cookie", loginCookie,
                "token", token), cls, subscriber);
    }

    /** Binds the CMS cloud account (its login name and password) to the member. */
    public <T> OpenCmsClient bindCloudAccount(String memberId, String token, String loginName, String password, Class<T> cls,
                                              Subscriber<T> subscriber) {
        return post("scanlogin/bind", params("memberid", memberId, "token", token, "loginname", loginName,
                "password", password), cls, subscriber);
    }

    /** Uploads the whole file in one request. */
    public <T> OpenCmsClient uploadFile(String type, String path, int version, Class<T> cls, UploadSubscriber<T> subscriber) {
        File file = new File(path);
        return upload("upload/file", params("type", type, "version", version), file, 0, file.length(), cls, subscriber);
    }

    /** Uploads size bytes of the file from offset, one chunk of the upload that getVmsFileId opened as unique. */
    public <T> OpenCmsClient uploadFile(String type, String path, int version, String unique, long total, long offset,
                                        String name, String suffix, int size, int module, Class<T> cls,
                                        UploadSubscriber<T> subscriber) {
        return upload("upload/chunk", params("type", type, "version", version, "unique", unique, "total", total,
                "offset", offset, "name", name, "suffix", suffix, "size", size, "module", module),
                new File(path), offset, size, cls, subscriber);
    }

    /** Opens a chunked upload of the named file: the answer's unique names it in each chunk. */
    public <T> OpenCmsClient getVmsFileId(String name, String type, Class<T> cls, Subscriber<T> subscriber) {
        return post("upload/vmsfileid", params("name", name, "type", type), cls, subscriber);
    }

    public <T> OpenCmsClient requestTvBroadcastControlUrl(int id, Class<T> cls, Subscriber<T> subscriber) {
        return get("tv/control", params("id", id), cls, subscriber);
    }

    /** A page of the readers' reports (爆料), with the report module's settings. */
    public <T> OpenCmsClient requestBrokeList(int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        return get("broke/list", params("page", page, "pagesize", pageSize), cls, subscriber);
    }

    /** A page of the ask-politics questions, newest first. */
    public <T> OpenCmsClient requestAskList(String appKey, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        return get("ask/list", params("appkey", appKey, "page", page, "pagesize", pageSize), cls, subscriber);
    }

    /** Which of the Weibo and WeChat cards are shown. */
    public <T> OpenCmsClient requestTwoWeiConfig(Class<T> cls, Subscriber<T> subscriber) {
        return get("twowei/config", params(), cls, subscriber);
    }

    /** A page of the Weibo posts (type 0) or the WeChat accounts' articles (type 1). */
    public <T> OpenCmsClient requestTwoWeiList(int type, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        return get("twowei/list", params("type", type, "page", page, "pagesize", pageSize), cls, subscriber);
    }

    /** The TV and radio channels with the days of their schedule. */
    public <T> OpenCmsClient requestTvBroadcastList(Class<T> cls, Subscriber<T> subscriber) {
        return get("tv/list", params(), cls, subscriber);
    }

    public <T> OpenCmsClient requestIntegarlGoodsDetail(String goodsId, Class<T> cls, Subscriber<T> subscriber) {
        return get("integarl/goods/detail", params("goods_id", goodsId), cls, subscriber);
    }

    public <T> OpenCmsClient integarlGoodsCanExchange(String memberId, String goodsId, Class<T> cls, Subscriber<T> subscriber) {
        return get("integarl/goods/canexchange", params("memberid", memberId, "goods_id", goodsId), cls, subscriber);
    }

    public <T> OpenCmsClient getIntegarl(String memberId, String action, Class<T> cls, Subscriber<T> subscriber) {
        return post("integarl/add", params("memberid", memberId, "action", action), cls, subscriber);
    }

    /** The points mall: its banner (slide), its flash sale (seckill) with the server's time, its goods, the currency's keyword. */
    public <T> OpenCmsClient requestIntegarlMall(Class<T> cls, Subscriber<T> subscriber) {
        return get("integarl/mall", params(), cls, subscriber);
    }

    /** The member's services in their order (the CMS's own for a guest). */
    public <T> OpenCmsClient requestMyServices(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        return get("service/my", params("memberid", memberId), cls, subscriber);
    }

    /** Keeps the member's services in this order: services is a JSON array of each one's id and recommend. */
    public <T> OpenCmsClient saveMyServices(String memberId, String services, Class<T> cls, Subscriber<T> subscriber) {
        return post("service/my/save", params("memberid", memberId, "services", services), cls, subscriber);
    }

    /** All the services by group (groups) and the service hall by category (hall). */
    public <T> OpenCmsClient requestMoreServices(Class<T> cls, Subscriber<T> subscriber) {
        return get("service/more", params(), cls, subscriber);
    }

    public <T> OpenCmsClient uploadQuery(String id, Class<T> cls, Subscriber<T> subscriber) {
        return get("upload/query", params("id", id), cls, subscriber);
    }

    public <T> OpenCmsClient getGdyToken(String memberId, String url, Class<T> cls, Subscriber<T> subscriber) {
        return post("gdy/token", params("memberid", memberId, "url", url), cls, subscriber);
    }

    public <T> OpenCmsClient requestPoster(String contentId, String siteId, Class<T> cls, Subscriber<T> subscriber) {
        return get("content/poster", params("contentid", contentId, "siteid", siteId), cls, subscriber);
    }

    public <T> OpenCmsClient submitLearnTime(String memberId, int taskId, String contentId, long seconds, Class<T> cls,
                                             Subscriber<T> subscriber) {
        return post("task/learn", params("memberid", memberId, "task_id", taskId, "contentid", contentId, "seconds", seconds),
                cls, subscriber);
    }

    /** A special topic: its top area and categories, each with the page asked for (only the category tagid, when given). */
    public <T> OpenCmsClient requestSpecialListData3(String contentId, String siteId, String tagId, int page, Class<T> cls,
                                                     Subscriber<T> subscriber) {
        return get("special/list3", params("contentid", contentId, "siteid", siteId, "tagid", tagId, "page", page), cls, subscriber);
    }

    /** A page of a content list's news. */
    public <T> OpenCmsClient requestContentList(String contentId, String siteId, int page, int pageSize, Class<T> cls,
                                                Subscriber<T> subscriber) {
        return get("content/list", params("contentid", contentId, "siteid", siteId, "page", page, "pagesize", pageSize), cls, subscriber);
    }

    /** A page of a content list's news, nearest the position first (as the list stands without one). */
    public <T> OpenCmsClient requestLbsContentList(String contentId, String siteId, Double latitude, Double longitude, int page,
                                                   int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        return get("content/lbs", params("contentid", contentId, "siteid", siteId, "lat", latitude, "lng", longitude,
                "page", page, "pagesize", pageSize), cls, subscriber);
    }

    /**
     * A page of the personal feed of a content list for the member: its service strip and its parts, each under its
     * heading with the news matching the member's interests first.
     */
    public <T> OpenCmsClient requestIndividualizationList(String contentId, String siteId, String memberId, int page, int pageSize,
                                                          Class<T> cls, Subscriber<T> subscriber) {
        return get("content/individualization", params("contentid", contentId, "siteid", siteId, "memberid", memberId,
                "page", page, "pagesize", pageSize), cls, subscriber);
    }

    /** A page of the short videos of a module (contentId) of a menu. */
    public <T> OpenCmsClient reqeustTiktokList(String siteId, String menuId, String contentId, int page, int pageSize, Class<T> cls,
                                               Subscriber<T> subscriber) {
        return get("video/tiktok", params("siteid", siteId, "menuid", menuId, "contentid", contentId, "page", page,
                "pagesize", pageSize), cls, subscriber);
    }

    public <T> OpenCmsClient requestRongJunSetting(Class<T> cls, Subscriber<T> subscriber) {
        return get("rongjun/setting", params(), cls, subscriber);
    }

    /** The member's certification state and, when refused, the reason. */
    public <T> OpenCmsClient requestRongJunCommon(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        return get("rongjun/common", params("memberid", memberId), cls, subscriber);
    }

    public <T> OpenCmsClient requestRongJunQRCode(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        return get("rongjun/qrcode", params("memberid", memberId), cls, subscriber);
    }

    /** Uploads a certification photo whole, for the module given. */
    public <T> OpenCmsClient uploadRongJunFile(String type, String path, int version, int module, Class<T> cls,
                                               UploadSubscriber<T> subscriber) {
        File file = new File(path);
        return upload("rongjun/upload", params("type", type, "version", version, "module", module), file, 0, file.length(),
                cls, subscriber);
    }

    /** Files the member's certification: name, ID number, area (city and district) and the uploaded photos' URLs. */
    public <T> OpenCmsClient requestRongJunSubmit2(String memberId, String name, String idNumber, String city, String district,
                                                   String frontUrl, String backUrl, String retiredUrl, Class<T> cls,
                                                   Subscriber<T> subscriber) {
        return post("rongjun/submit", params("memberid", memberId, "name", name, "idnumber", idNumber, "city", city,
                "district", district, "front", frontUrl, "back", backUrl, "retired", retiredUrl), cls, subscriber);
    }

    /** A page of the merchant alliance's shops of the category (-1: all): "recommend", or "nearby" nearest lng/lat first. */
    public <T> OpenCmsClient requestRongJunShopList(String type, int categoryId, String lng, String lat, int page,
                                                    int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        return get("rongjun/shops", params("type", type, "categoryid", categoryId, "lng", lng, "lat", lat, "page", page,
                "pagesize", pageSize), cls, subscriber);
    }

    public <T> OpenCmsClient requestRongJunContent(Class<T> cls, String shopId, Subscriber<T> subscriber) {
        return get("rongjun/content", params("shopid", shopId), cls, subscriber);
    }

    public <T> OpenCmsClient requestRongJunSearch(Class<T> cls, String keyword, int page, int pageSize, Subscriber<T> subscriber) {
        return get("rongjun/search", params("keyword", keyword, "page", page, "pagesize", pageSize), cls, subscriber);
    }

    /** A page of the member's activity applications (APPLY_PAGE_SIZE a page) in the audit state: 0 pending, 1 passed, -1 refused. */
    public <T> OpenCmsClient requestActivityApply(String memberId, int type, int page, Class<T> cls, Subscriber<T> subscriber) {
        return get("activity/apply", params("memberid", memberId, "type", type, "page", page, "pagesize", APPLY_PAGE_SIZE),
                cls, subscriber);
    }

    /** The member's application as it stands now (e.g. after its code was redeemed). */
    public <T> OpenCmsClient activityStatusRefresh(int id, int memberId, Class<T> cls, Subscriber<T> subscriber) {
        return get("activity/status", params("id", id, "memberid", memberId), cls, subscriber);
    }

    /** Redeems the application's exchange code with the verification code typed in on the spot. */
    public <T> OpenCmsClient activityVerification(int id, int memberId, String exchangeCode, String code, Class<T> cls,
                                                  Subscriber<T> subscriber) {
        return post("activity/verification", params("id", id, "memberid", memberId, "exchange_code", exchangeCode,
                "code", code), cls, subscriber);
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

    /** A page of the media-account platform's home: the recommended accounts and the articles, newest first. */
    public <T> OpenCmsClient requestNewOAHomePage(String memberId, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        return get("oa/home", params("memberid", memberId, "page", page, "pagesize", pageSize), cls, subscriber);
    }

    /** The platform home's slides and how they turn. */
    public <T> OpenCmsClient requestNewSlide(Class<T> cls, Subscriber<T> subscriber) {
        return get("oa/slide", params(), cls, subscriber);
    }

    /** The kinds of accounts (areas) the platform tab's header lists. */
    public <T> OpenCmsClient requestOATypeList(Class<T> cls, Subscriber<T> subscriber) {
        return get("oa/types", params(), cls, subscriber);
    }

    /** A page of the accounts the member follows, each with its last article and how many the member has not seen. */
    public <T> OpenCmsClient requestMySubscribedOA(String memberId, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        return get("oa/subscribed", params("memberid", memberId, "page", page, "pagesize", pageSize), cls, subscriber);
    }

    /**
     * A page of the accounts (of the area, matching the keyword, of the type, each when given): the editor's choice
     * first (ischoice "1") or else the most followed first; each says whether the member follows it.
     */
    public <T> OpenCmsClient requestNewOASubscribeList(String memberId, int page, int pageSize, String areaId, String isChoice,
                                                       String keyword, String typeId, Class<T> cls, Subscriber<T> subscriber) {
        return get("oa/accounts", params("memberid", memberId, "page", page, "pagesize", pageSize, "areaid", areaId,
                "ischoice", isChoice, "keyword", keyword, "typeid", typeId), cls, subscriber);
    }

    /** A page of the accounts of the city (citylevel "3": the district) named, ordered as requestNewOASubscribeList's. */
    public <T> OpenCmsClient requestSameCityList(String cityLevel, String memberId, int page, int pageSize, String listType,
                                                 String keyword, String cityName, Class<T> cls, Subscriber<T> subscriber) {
        return get("oa/samecity", params("citylevel", cityLevel, "memberid", memberId, "page", page, "pagesize", pageSize,
                "ischoice", listType, "keyword", keyword, "cityname", cityName), cls, subscriber);
    }

    /** The cities by province (list), each with the first letter of its name's pinyin (sortLetters). */
    public <T> OpenCmsClient requestCityGroups(Class<T> cls, Subscriber<T> subscriber) {
        return get("city/groups", params(), cls, subscriber);
    }

    /** The forecast of the city named, day by day (the CMS's own city when none is named). */
    public <T> OpenCmsClient requestWeather(String cityName, Class<T> cls, Subscriber<T> subscriber) {
        return get("weather/forecast", params("cityname", cityName), cls, subscriber);
    }

    /** This cycle's popularity ranking of the accounts, with the member's following and votes. */
    public <T> OpenCmsClient requestAllHotlist(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        return get("oa/hotlist", params("memberid", memberId), cls, subscriber);
    }

    /** The member's vote for the ranked account (hotid of the cycle), once a cycle; it follows the account too. */
    public <T> OpenCmsClient postRank(String memberId, String hotId, String cycId, String accountId, Class<T> cls,
                                      Subscriber<T> subscriber) {
        return post("oa/vote", params("memberid", memberId, "hotid", hotId, "cycid", cycId, "accountid", accountId), cls, subscriber);
    }

    /** The member shared the ranked account to canvass for it: a vote more. */
    public <T> OpenCmsClient postShare(String memberId, String hotId, String cycId, String accountId, Class<T> cls,
                                       Subscriber<T> subscriber) {
        return post("oa/canvass", params("memberid", memberId, "hotid", hotId, "cycid", cycId, "accountid", accountId), cls, subscriber);
    }

    public <T> OpenCmsClient subscribeOA(String memberId, String accountId, Class<T> cls, Subscriber<T> subscriber) {
        return post("oa/subscribe", params("memberid", memberId, "accountid", accountId), cls, subscriber);
    }

    public <T> OpenCmsClient unsubscribeOA(String memberId, String accountId, Class<T> cls, Subscriber<T> subscriber) {
        return post("oa/unsubscribe", params("memberid", memberId, "accountid", accountId), cls, subscriber);
    }

    /** Whether the member follows the account. */
    public <T> OpenCmsClient requestFocusStatus(String memberId, String accountId, Class<T> cls, Subscriber<T> subscriber) {
        return get("oa/focus", params("memberid", memberId, "accountid", accountId), cls, subscriber);
    }

    /** An account's article with its account, and the address that counts its views. */
    public <T> OpenCmsClient requestOAArticleDetail(String memberId, String contentId, Class<T> cls, Subscriber<T> subscriber) {
        return get("oa/article", params("memberid", memberId, "contentid", contentId), cls, subscriber);
    }

    /** An account's home: the account, its categories, its share and a page of its articles (of the category, when given). */
    public <T> OpenCmsClient requestOAPersonalPage(String memberId, int page, int pageSize, String accountId, String categoryId,
                                                   Class<T> cls, Subscriber<T> subscriber) {
        return get("oa/personal", params("memberid", memberId, "page", page, "pagesize", pageSize, "accountid", accountId,
                "categoryid", categoryId), cls, subscriber);
    }

    /** A page of the questions to the account (matching the keyword, when given; type 1: only the member's). */
    public <T> OpenCmsClient requestOAFaqList(String accountId, String keyword, String memberId, int type, int page, int pageSize,
                                              Class<T> cls, Subscriber<T> subscriber) {
        return get("oa/faq", params("accountid", accountId, "keyword", keyword, "memberid", memberId, "type", type,
                "page", page, "pagesize", pageSize), cls, subscriber);
    }

    /** The app's menus, each with its child channels; the first is the home menu. */
    public <T> OpenCmsClient requestMenuList(Class<T> cls, Subscriber<T> subscriber) {
        return get("menu/list", params(), cls, subscriber);
    }

    /** The ask-politics app key (appkey), which the ask requests send. */
    public <T> OpenCmsClient requestAskAppKey(Class<T> cls, Subscriber<T> subscriber) {
        return get("ask/appkey", params(), cls, subscriber);
    }

    /** The app's start configuration (config): the lottery's address, the site's addresses (domain), the feedback entry. */
    public <T> OpenCmsClient requestSplashStart(Class<T> cls, Subscriber<T> subscriber) {
        return get("splash/start", params(), cls, subscriber);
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
