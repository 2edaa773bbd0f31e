package app.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.activities.HomeBaseActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.cjy.playerserivce.EBMediaServiceEntity;
import com.drabetro.cloud.comment.entity.Comment;
import com.drabetro.cloud.comment.entity.Passport;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.VideoEntity;
import com.drabetro.cloud.listener.AudioPlayerType;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.cloud.webview.CmsWebView;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.Logger;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.zt.player.R;

import app.audio.play.MusicController;
import app.share.CommentHelper;
import app.share.NavigationHelper;
import app.core.common.news.detail.CommonViewCallback;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页模板与原生的交互
 *
 */
@SuppressLint("HandlerLeak")
public class WebBridge {

    /**
     * Shared with most helpers and, for audio recording, with ActivityUtils; messages sent to it
     * end up in dispatchMessage through BridgeHandler.
     */
    public Handler uiHandler;

    private CmsWebView webView;

    private Activity activity;


    /**
     * 传递过来的新闻源
     */
    private int sourceType;

    /**
     * Built once in init and reused: showProgress attaches it to the web view and hideProgress
     * detaches it.
     */
    private ProgressBar progressBar;

    /**
     * True while progressBar is a child of webView; it guards against adding the same view twice
     * and against removing a view that is not attached.
     */
    private boolean progressShown;

    /**
     * Each helper is created once in init, and most of them get uiHandler so they can report back
     * asynchronously.
     */
    private LinkBridge linkBridge;
    private LocationBridge locationBridge;
    private ShareHelper shareHelper;
    private PhotoBridge photoBridge;
    private AudioBridge audioBridge;
    private VideoBridge videoBridge;
    private DeviceBridge deviceBridge;
    private NetworkBridge networkBridge;
    private QrcodeBridge qrcodeBridge;
    private ShakeListener shakeListener;
    private UploadQueryHelper uploadQueryHelper;
    private UserBridge userBridge;
    private PageNavigator pageNavigator;

    /**
     * 是否收到隐藏原生顶部/导航栏的请求
     */
    private boolean navigationRequested;

    /**
     * 记录详情页的数据
     */
    private NewItem newsItem;

    /**
     * newsItem starts as an empty NewItem so that getAppid and getPageSource calls in handleUrl
     * have an object to read before setNewsItem is called.
     */
    public WebBridge(Activity activity,CmsWebView webView) {
        newsItem = new NewItem();
        this.init(activity, webView);
    }

    private void showProgress() {
        // A second call while the bar is shown does nothing, so a repeated 202–204 message does
        // not add the view twice.
        if (webView == null || progressShown) {
            return;
        }
        progressBar.setProgress(0);
        // The bar is added as a child of the web view, using the AbsoluteLayout parameters from
        // init that pin it to the top-left corner at full width.
        webView.addView(progressBar);
        progressShown = true;
    }

    /**
     * 参数值包含"="时，拼接
     */
    private String joinParams(String[] params) {
        // Element 0 is the text before the first "=", usually the command name, and is dropped.
        // For example, linkOpen={"url":"a=b"} splits into three parts, and joining parts 1 and 2
        // with "=" gives back {"url":"a=b"}. The caller must make sure there are at least two
        // parts.
        String param = params[1];

        for (int i = 0; i < params.length; i++) {
            if (i > 1) {
                param += "=" + params[i];
            }
        }

        return param;
    }

    /**
     * 处理各桥接模块发回的回调消息
     */
    private void dispatchMessage(Message msg){
        // Read again for every message and passed to the photo, audio and video helpers along with
        // the progress bar.
        int apiVersion = TemplateManager.getApiVersion(activity);
        switch (msg.what) {
            // A finished result. The bar is removed and msg.obj is placed unquoted inside the
            // JavaScript call, so it must already be valid script text, such as a JSON literal.
            case 200:
                hideProgress();
                webView.loadUrl("javascript:mediaCloudCallback(" + msg.obj + ")");
                Logger.i((String) msg.obj);
                break;
            // Codes 202, 203 and 204 show the bar first and then pass it to the helper, which is
            // expected to drive its progress. Any other code is ignored.
            case 202:
                showProgress();
                photoBridge.showPhotos((ArrayList) msg.obj, progressBar, apiVersion);
                break;
            case 203:
                showProgress();
                audioBridge.handleAudio((String) msg.obj, msg.arg1, progressBar, apiVersion);
                break;
            case 204:
                showProgress();
                videoBridge.showVideo((VideoEntity) msg.obj, progressBar, apiVersion);
                break;
        }
    }

    /**
     * 初始化进度条与各桥接模块
     * @param activity
     * @param webView
     */
    private void init(Activity activity,CmsWebView webView){
        this.webView = webView;
        this.activity = activity;
        // Created before the helpers because most of them take it in their constructors.
        uiHandler = new BridgeHandler(this);

        // A horizontal bar, three dp high, with a maximum of 100, so progress values are
        // percentages.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        AbsoluteLayout.LayoutParams params = new  AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT,
                (int) activity.getResources().getDimension(R.dimen.DIMEN_3DP), 0, 0);
        progressBar.setLayoutParams(params);
        progressBar.setProgressDrawable(activity.getResources().getDrawable(com.linker.hbyt.R.drawable.webview_progressbar_bg));
        progressBar.setMax(100);

        // The constructor order is not significant here, since no helper depends on another one at
        // construction.
        userBridge = new UserBridge(activity,uiHandler);
        linkBridge = new LinkBridge(activity);
        shareHelper = new ShareHelper(activity);
        locationBridge = new LocationBridge(activity, uiHandler);
        deviceBridge = new DeviceBridge(activity, uiHandler);
        networkBridge = new NetworkBridge(activity, uiHandler);
        qrcodeBridge = new QrcodeBridge(activity);
        photoBridge = new PhotoBridge(activity, uiHandler);
        audioBridge = new AudioBridge(activity, uiHandler);
        videoBridge = new VideoBridge(activity, uiHandler);
        shakeListener = new ShakeListener(activity, uiHandler);
        uploadQueryHelper = new UploadQueryHelper(activity,uiHandler);
        pageNavigator = new PageNavigator(activity,uiHandler);

    }

    /**
     * Safe to call when the bar was never shown, because progressShown stays false and nothing is
     * removed.
     */
    private void hideProgress() {
        if (webView == null) {
            return;
        }
        if (progressShown) {
            webView.removeView(progressBar);
            progressShown = false;
        }
    }

    /**
     * Needs a JSON object with a "url" string. Empty input or a missing key gives false, so
     * handleUrl reports the command as not handled.
     */
    private boolean handleLinkOpen(String param) {
        if (!StringUtils.isEmpty(param)) {
            try {
                JSONObject json = new JSONObject(param);
                String link = json.getString("url");
                linkBridge.openLink(link);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Needs the keys longitude, latitude and address. They are read in that order, but openMap
     * takes latitude first.
     */
    private boolean handleLocationMap(String param) {
        if (!StringUtils.isEmpty(param)) {
            try {
                JSONObject json = new JSONObject(param);
                double longitude = json.getDouble("longitude");
                double latitude = json.getDouble("latitude");
                String desc = json.getString("address");
                locationBridge.openMap(latitude, longitude, desc);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The keys imgs (an array of strings) and id (the starting index) are required. left, top,
     * width and height default to 0 when absent. A missing required key gives false.
     */
    private boolean handlePhotoPreview(String param, NewItem item) {
        if (!StringUtils.isEmpty(param)) {
            try {
                JSONObject json = new JSONObject(param);
                JSONArray imgArray = json.getJSONArray("imgs");

                ArrayList<String> imageList = new ArrayList<>();
                int index = json.getInt("id");

                int left = 0;
                if (json.has("left")) {
                    left = json.getInt("left");
                }

                int top = 0;
                if (json.has("top")) {
                    top = json.getInt("top");
                }

                int width = 0;
                if (json.has("width")) {
                    width = json.getInt("width");
                }

                int height = 0;
                if (json.has("height")) {
                    height = json.getInt("height");
                }

                for (int i = 0; i < imgArray.length(); i++) {
                    imageList.add(imgArray.getString(i));
                }
                // The sourceType field is used only here. Everything else that needs a source
                // reads newsItem instead.
                photoBridge.preview(imageList, index, left, top, width, height, sourceType, item);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Needs an integer "max", which is passed as the most photos the selector may return.
     */
    private boolean handlePhotoSelect(String param) {
        if (!StringUtils.isEmpty(param)) {
            try {
                JSONObject json = new JSONObject(param);
                int maxCount = json.getInt("max");
                photoBridge.select(maxCount);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * @param param
     * @param sourceType {@link NewItem#getAppid()}
     * @return
     */
    private boolean handleSharePanel(String param, int sourceType) {
        // Only "type" is required. title, content, image and url default to empty strings.
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject json = new JSONObject(param);
                int flag = json.getInt("type");
                String title = json.has("title") ? json.getString("title") : "";
                String desc = json.has("content") ? json.getString("content") : "";
                String image = json.has("image") ? json.getString("image") : "";
                String url = json.has("url") ? json.getString("url") : "";
                // The share uses the newsItem field as it is at this moment, in addition to the
                // sourceType argument.
                shareHelper.shareByType(flag, url, image, title, desc, sourceType, newsItem);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Needs a JSON object with a string "id", which names the upload task to query.
     */
    private boolean handleTransStatusQuery(String param) {
        if (!StringUtils.isEmpty(param)) {
            try {
                JSONObject json = new JSONObject(param);
                String taskId = json.getString("id");
                uploadQueryHelper.queryUpload(taskId);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns true when the URL was a cloudjs command consumed here, and false for anything else.
     * Matching uses startsWith in a fixed order and the first match wins, so a new command whose
     * name begins with an existing command's name must be checked before it.
     */
    public boolean handleUrl(String url){ String decodedUrl = url;
        try {
            // On an encoding failure the raw URL is used unchanged.
            decodedUrl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (StringUtils.isEmpty(decodedUrl)) {
            return false;
        }
        if (!decodedUrl.startsWith("cloudjs://")) {
            return false;
        }

        decodedUrl = decodedUrl.replace("cloudjs://", "");
        if (StringUtils.isEmpty(decodedUrl)) {
            return false;
        }

        // These two commands are checked outside the else-if chain and return at once, whatever
        // follows the name.
        if (decodedUrl.startsWith("userGetInfo")) {
            userBridge.getUserInfo();
            return true;
        }
        if (decodedUrl.startsWith("userLogin")) {
            userBridge.login(false);
            return true;
        }
        if (decodedUrl.startsWith("linkOpen")) {
            // Commands in this style carry their JSON after the first "=". Without any "=", the
            // branch falls through to the final false.
            String[] params = decodedUrl.split("=");
            if (params.length >= 2) {
                String param = joinParams(params);
                return handleLinkOpen(param);
            }
        } else if (decodedUrl.startsWith("sharePanel")) {
            String[] params = decodedUrl.split("=");
            if (params.length >= 2) {
                String param = joinParams(params);
                // The share's source comes from newsItem's app id, not from the sourceType field.
                return handleSharePanel(param, newsItem.getAppid());
            }
        } else if (decodedUrl.startsWith("locationGetInfo")) {
            locationBridge.getLocationInfo(activity);
            return true;
        } else if (decodedUrl.startsWith("locationMap")) {
            String[] params = decodedUrl.split("=");
            if (params.length >= 2) {
                String param = joinParams(params);
                return handleLocationMap(param);
            }
        } else if (decodedUrl.startsWith("deviceGetInfo")) {
            deviceBridge.getDeviceInfo();
            return true;
        } else if (decodedUrl.startsWith("networkGetInfo")) {
            networkBridge.getNetworkInfo();
            return true;
        } else if (decodedUrl.startsWith("qrcodeScan")) {
            qrcodeBridge.scan();
            return true;
        } else if (decodedUrl.startsWith("photoSelect")) {
            String[] params = decodedUrl.split("=");
            if (params.length >= 2) {
                String param = joinParams(params);
                return handlePhotoSelect(param);
            }
        } else if (decodedUrl.startsWith("photoPreview")) {
            String[] params = decodedUrl.split("=");
            if (params.length >= 2) {
                String param = joinParams(params);
                return handlePhotoPreview(param, newsItem);
            }
        } else if (decodedUrl.startsWith("audioRecord")) {
            ActivityUtils.setAudioCallbackHandler(uiHandler);
            audioBridge.startRecord();
            return true;
        } else if (decodedUrl.startsWith("videoSelect")) {
            videoBridge.selectVideo();
            return true;
        } else if (decodedUrl.startsWith("shakeEnable")) {
            shakeListener.toggleListening();
            return true;
        } else if (decodedUrl.startsWith("transStatusQuery")) {
            String[] params = decodedUrl.split("=");
            if (params.length >= 2) {
                String param = joinParams(params);
                return handleTransStatusQuery(param);
            }
        } else if (decodedUrl.startsWith("pushLiveViewController")) {
            // Commands in this style take the text after the literal "params=" as JSON. If that
            // marker is missing or appears twice, the length is not 2 and nothing opens.
            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {
                try {
                    JSONObject json = new JSONObject(params[1]);
                    pageNavigator.openLiveDetail(json.getString("contentid"), json.getString("title"), json.getString("sharesiteid"),newsItem.getPageSource());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Returns true even when the argument was missing or failed to parse, so the URL still
            // counts as handled.
            return true;
        } else if (decodedUrl.startsWith("pushBrokeViewController")) {
            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {
                try {
                    JSONObject json = new JSONObject(params[1]);
                    pageNavigator.openServerApp210(json.getString("title"),newsItem.getPageSource());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (decodedUrl.startsWith("pushPoliticsViewController")) {
            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {
                try {
                    JSONObject json = new JSONObject(params[1]);
                    pageNavigator.openServerApp10002(json.getString("title"),newsItem.getPageSource());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (decodedUrl.startsWith("push2WeiViewController")) {
            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {
                try {
                    JSONObject json = new JSONObject(params[1]);
                    pageNavigator.openServerApp10018(json.getString("title"),newsItem.getPageSource());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (decodedUrl.startsWith("pushLinkViewController")) {
            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {
                try {
                    JSONObject json = new JSONObject(params[1]);
                    pageNavigator.openLinkOrContainer(json.getString("title"),
                            json.getString("url"),newsItem.getPageSource());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (decodedUrl.startsWith("pushTvStreamController")) {
            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {
                try {
                    JSONObject json = new JSONObject(params[1]);
                    pageNavigator.openStreamPage(json.getString("title"), json.getInt("sharesiteid"),newsItem.getPageSource());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (decodedUrl.startsWith("pushPicDetailController")) {
            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {
                try {
                    JSONObject json = new JSONObject(params[1]);
                    pageNavigator.openNewsDetailWithItem(json.getString("siteid"), json.getString("contentid"),newsItem.getPageSource());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (decodedUrl.startsWith("userGetEncryptInfo")) {
            userBridge.getEncryptInfo("userGetEncryptInfo");
            return true;
        } else if (decodedUrl.startsWith("reLogin")) {
            userBridge.login(true);
            return true;
        } else if (decodedUrl.startsWith("openContentView")) {
            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {
                try {
                    // The JSON is mapped straight onto a NewItem. Any exception here, not only
                    // JSON errors, is caught and gives false.
                    NewItem item = FastJsonTools.createJsonBean(params[1],
                            NewItem.class);
                    // The new item takes the current page's root menu id and page source, so that
                    // context carries over to the opened page.
                    if (this.newsItem != null) {
                        item.setRootMenuId(newsItem.getRootMenuId());
                        item.setPageSource(newsItem.getPageSource());
                    }

                    pageNavigator.openNewsItem(item);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (decodedUrl.startsWith("pushKeywordLinkViewController")) {
            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {
                try {
                    JSONObject json = new JSONObject(params[1]);
                    pageNavigator.openKeywordNews(json.getString("keyword"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (decodedUrl.startsWith("posterCreate")) {
            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {
                try {
                    JSONObject json = new JSONObject(params[1]);
                    pageNavigator.createPoster(json.getString("contentId"), json.getString("siteid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This true is reached only when the params part exists, even if its JSON failed.
                // Otherwise the final false applies.
                return true;
            }
        } else if (decodedUrl.startsWith("questionInquire")) {
            // 问政用户信息
            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {
                try {
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(params[1]);
                    String catName = json.getString("dept_name");
                    String pid = json.getString("pid");
                    // The broad catch below also covers a missing dept_id during unboxing, and any
                    // failure returns false.
                    int catid = json.getInteger("dept_id");
                    pageNavigator.openAskPage(catName, catid,pid);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        } else if (decodedUrl.startsWith("openMiniProgram")) {
            // 打开小程序
            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {
                try {
                    BaseServiceEntity route = FastJsonTools.createJsonBean(params[1], BaseServiceEntity.class);
                    pageNavigator.openMiniProgram(route);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        } else if (decodedUrl.startsWith("downloadPic")) {
            // 下载图片
            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {
                try {
                    JSONObject json = new JSONObject(params[1]);
                    String picPath = json.getString("picPath");
                    pageNavigator.showGallery(picPath);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        } else if (decodedUrl.startsWith("nativeGoBackjs")) {
            // Goes back in the web view's own history, not in the activity stack.
            webView.goBack();
            return true;
        }else if (decodedUrl.startsWith("closeCurrentPage")) {
            // 关闭当前的Activity页面
            if(!(activity instanceof HomeBaseActivity)) {
                // The home activity is never finished. The command still returns true in that
                // case.
                activity.finish();
            }
            return true;
        }else if (decodedUrl.startsWith("postAudioUrl")) {
            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {
                try {
                    JSONObject json = new JSONObject(params[1]);
                    String path = json.getString("url");
                    //  EBMediaServiceEntity来传输音频地址和Service状态位
                    LogUtils.debug("MediaPlayerService", "jssdk() : url = " + decodedUrl);
                    // The audio URL is sent as an EventBus event in the SERVICE_PREPARED state,
                    // not by a direct call, so it reaches whatever subscribes to
                    // EBMediaServiceEntity.
                    de.greenrobot.event.EventBus.getDefault().post(new EBMediaServiceEntity(AudioPlayerType.SERVICE_PREPARED, path));
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }else if (decodedUrl.startsWith("openMenuView")) {
            // 打开栏目
            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {
                try {
                    MenuEntity menu = FastJsonTools.createJsonBean(params[1], MenuEntity.class);
                    pageNavigator.openMenuEntity(menu);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        else if (decodedUrl.startsWith("hideNativeTop") || decodedUrl.startsWith("hideNativeNav")) {
            // Set before the instanceof check, so isNavigationRequested turns true even when the
            // activity cannot hide its navigation. In that case the branch falls through to false.
            navigationRequested = true;
            if (activity instanceof CommonViewCallback) {
                ((CommonViewCallback) activity).hideNativeNavigation();
                return true;
            }
        } else if (decodedUrl.startsWith("devicebrightness")) {
            // 获取屏幕亮度
            deviceBridge.getBrightness();
            // The brightness value goes back asynchronously through deviceBridge and uiHandler,
            // not as the return value.
            return true;
        } else if (decodedUrl.startsWith("setdevicebrightness")) {
            // 设置屏幕亮度
            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {
                try {
                    JSONObject json = new JSONObject(params[1]);
                    String brightness = json.getString("brightness");
                    if (!TextUtils.isEmpty(brightness)) {
                        // A value such as "0.5" becomes 0.5f. A non-numeric or empty string makes
                        // the branch fall through to false.
                        float result = Float.parseFloat(brightness);
                        ActivityUtils.changeAppBrightness(activity, result);
                        return true;
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if (decodedUrl.startsWith("logout")) {
            // 登出
            userBridge.logout();
            return true;
        } else if (decodedUrl.startsWith("editUserProfile")) {
            // 编辑用户名等基础信息
            NavigationHelper.editUserProfile(activity);
            return true;
        } else if (decodedUrl.startsWith("getDeviceAuth")) {
            // 获取设备权限
            deviceBridge.getDeviceAuth(activity);
            return true;
        } else if (decodedUrl.startsWith("publicAccountHomepage")) {

            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {
                try {
                    JSONObject json = new JSONObject(params[1]);
                    String accountId = json.getString("accountId");
                    NavigationHelper.openPublicAccountHomepage(activity, accountId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (decodedUrl.startsWith("playAudio")) {
            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {

                // Called before the JSON is parsed, so the activity is notified even when the
                // arguments turn out to be invalid. The command returns true either way.
                if (activity instanceof CommonViewCallback) {
                    ((CommonViewCallback) activity).onAudioPlayRequested();
                }

                try {
                    JSONObject json = new JSONObject(params[1]);
                    String title = json.getString("title");
                    String audioUrl = json.getString("url");
                    String coverUrl = json.getString("thumb");

                    // A new local item that hides the newsItem field, so the page's own item is
                    // left unchanged. The value 5 is written as its app id.
                    NewItem newsItem = new NewItem();
                    newsItem.setTitle(title);
                    newsItem.setAudio(audioUrl);
                    newsItem.setThumb(coverUrl);
                    newsItem.setAppid(5);

                    MusicController.playOrToggle(newsItem);

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            return true;
        } else if (decodedUrl.startsWith("pauseAudio")) {

            MusicController.pause();
            return true;
        } else if (decodedUrl.startsWith("audioStatus")) {
            // 获取音频状态
            audioBridge.getStatus();
            return true;
        } else if (decodedUrl.startsWith("seekTo")) {
            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {
                try {
                    JSONObject json = new JSONObject(params[1]);
                    String originalDuration = json.getString("duration");
                    Log.d("Seek originalDuration: = ", originalDuration);
                    // The decimal part is cut off, not rounded. For example, "12.7" becomes "12"
                    // and seekTo(12). ".5" becomes an empty string, parseInt throws, the exception
                    // is caught, and the branch still returns true.
                    int indexOfDot = originalDuration.indexOf(".");
                    String resultDuration = originalDuration;
                    // 有小数点
                    if (indexOfDot != -1) {
                        resultDuration = originalDuration.substring(0, indexOfDot);
                    }
                    Log.d("Seek resultDuration: = ", resultDuration);
                    MusicController.seekTo(Integer.parseInt(resultDuration));
                    return true;

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (decodedUrl.startsWith("handleReplyWrap")) {
            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {
                try {
                    JSONObject json = new JSONObject(params[1]);
                    int replyid = json.getInt("replyid");
                    String replier = json.getString("replier");
                    String contentId = json.getString("contentid");
                    int appid = json.getInt("appid");
                    String siteId = json.getString("siteid");

                    // 回复某用户评论
                    Comment comment = new Comment();
                    comment.comment_id = replyid;

                    Passport passport = new Passport();
                    // The whole URL was already decoded at the start of handleUrl, so the replier
                    // name is decoded a second time here.
                    passport.nickname = URLDecoder.decode(replier, "UTF-8");
                    comment.passport = passport;

                    // siteId is passed in two argument positions and 0L in the third. Only
                    // comment_id and the passport nickname are set on the Comment.
                    CommentHelper.openReply(activity, siteId, 0L,
                            contentId, appid, siteId, comment);

                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (decodedUrl.startsWith("toast")) {
            String[] params = decodedUrl.split("params=");
            if (params.length == 2) {
                try {
                    JSONObject json = new JSONObject(params[1]);
                    String content = json.getString("content");
                    // An empty content string shows nothing and falls through to false.
                    if(!TextUtils.isEmpty(content)){
                        ToastUtils.show(activity,content);
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (decodedUrl.startsWith("jumpFeedback")) {

            // Returns true only when the activity implements CommonViewCallback. Otherwise the
            // final false applies.
            if (activity instanceof CommonViewCallback) {
                ((CommonViewCallback) activity).openFeedback();
                return true;
            }

        } else if (decodedUrl.startsWith("openSystemSetting")){
            NavigationHelper.openSystemSetting(activity);
            return true;
        }
        // Reached for unknown commands and for several commands whose arguments were missing,
        // empty or failed to parse.
        return false;
    }

    /**
     * Once set, it is never reset in this class, so it stays true for the rest of the bridge's
     * life.
     */
    public boolean isNavigationRequested() {
        return navigationRequested;
    }

    /**
     * @see #sourceType
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * @see #newsItem
     */
    public void setNewsItem(NewItem newsItem) {
        // Passing null is checked only by openContentView. The other branches read newsItem
        // directly.
        this.newsItem = newsItem;
    }

    /**
     * A static nested class with only a weak reference, so messages still in the queue do not keep
     * the bridge, and through it the activity and web view, alive. The no-argument Handler
     * constructor binds to the looper of the thread that builds the bridge, so construct it on a
     * looper thread.
     */
    private static class BridgeHandler extends Handler{

        private WeakReference<WebBridge> bridgeRef;

        public BridgeHandler(WebBridge bridge) {
            bridgeRef = new WeakReference<WebBridge>(bridge);
        }

        @Override
        public void handleMessage(Message msg) {
            // The base Handler implementation does nothing, so the real work is the forward below.
            super.handleMessage(msg);
            WebBridge bridge = bridgeRef.get();
            // If the bridge has already been collected, the message is dropped.
            if (bridge == null) {
                return;
            }
            bridge.dispatchMessage(msg);
        }
    }


}
