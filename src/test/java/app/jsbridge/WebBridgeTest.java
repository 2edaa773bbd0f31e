package app.jsbridge;

import static com.drabetro.cloud.TestSupport.opened;
import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.activities.CommonWebActivity;
import com.drabetro.cloud.activities.DetailLiveActivity;
import com.drabetro.cloud.activities.FiveScannerActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.NewsWithKeyWordActivity;
import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.activities.PosterActivity;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskStatementActivity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.service.AudioServiceDriver;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import cms.standin.CmsServer;

/** A page's cloudjs:// calls, made as the page makes them (the web view client is asked to load them). */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private CmsServer server;
    private CommonWebActivity activity;
    private WebView webView;

    @Before
    public void openPage() throws Exception {
        // Calls that reach the network, such as upload status, poster and picture download, are
        // served from this server.
        server = CmsServer.start();
        activity = Robolectric.buildActivity(CommonWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommonWebActivity.class).putExtra("url", "https://m.newsapp.example/page")).setup().get();
        webView = activity.findViewById(R.id.webView);
    }

    /**
     * Returns the client's verdict: true when the bridge handled the URL, false for a method it
     * does not know.
     */
    private boolean call(String call) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "cloudjs://" + call);
    }

    /** The data of the page's last mediaCloudCallback for the method, once it has come. */
    private JSONObject answer(String method) {
        // For "javascript:mediaCloudCallback({...})", cutting the prefix and the final ")" leaves
        // just the JSON object.
        String prefix = "javascript:mediaCloudCallback(";
        JSONObject[] answer = new JSONObject[1];
        // The check reparses the last loaded URL each time it runs. It is true only when the
        // answer names this method, so an answer to another call is passed over.
        settle(() -> {
            String url = shadowOf(webView).getLastLoadedUrl();
            if (url.startsWith(prefix)) {
                answer[0] = JSON.parseObject(url.substring(prefix.length(), url.length() - 1));
            }
            return answer[0] != null && method.equals(answer[0].getString("method"));
        });
        // Loading about:blank means the last URL no longer has the prefix, so the next answer()
        // waits for a fresh callback instead of finding this one again.
        webView.loadUrl("about:blank");
        return answer[0];
    }

    @Test
    public void navigationCallsOpenTheirScreens() {
        // Calls come in three shapes: "method=json", "method?params=json", and a bare method name.
        assertTrue(call("linkOpen={\"url\":\"https://a.example/x?id=1\"}"));
        assertEquals("https://a.example/x?id=1", opened(activity, LinkActivity.class).getStringExtra("url"));

        call("pushLiveViewController?params={\"contentid\":\"11\",\"title\":\"直播\",\"sharesiteid\":\"10702\"}");
        assertEquals(11, ((NewItem) opened(activity, DetailLiveActivity.class).getSerializableExtra("newItem")).getAppid());

        call("openMenuView?params={\"name\":\"服务\",\"type\":\"app\",\"appid\":210}");
        assertEquals("服务", ((MenuEntity) opened(activity, ServerActivity.class).getSerializableExtra("MenuEntity")).getName());

        call("openContentView?params={\"contentid\":\"5001\",\"appid\":2,\"title\":\"通车\",\"url\":\"https://m.newsapp.example/c/5001\"}");
        Intent detail = opened(activity, LinkActivity.class);
        assertEquals("https://m.newsapp.example/c/5001", detail.getStringExtra("url"));
        assertEquals("5001", ((NewItem) detail.getSerializableExtra("newItem")).getContentid());

        call("pushKeywordLinkViewController?params={\"keyword\":\"长江\"}");
        assertEquals("长江", opened(activity, NewsWithKeyWordActivity.class).getStringExtra("keyword"));

        // The question call opens the statement screen with a "zhuiwen" extra set to "zhuiwen".
        call("questionInquire?params={\"dept_name\":\"市城管局\",\"pid\":\"7001\",\"dept_id\":31}");
        assertEquals("zhuiwen", opened(activity, AskStatementActivity.class).getStringExtra("zhuiwen"));

        call("qrcodeScan");
        opened(activity, FiveScannerActivity.class);

        // The path is percent-encoded inside the deep link, so "pages/index" becomes
        // "pages%2Findex".
        call("openMiniProgram?params={\"appid\":\"gh_123\",\"path\":\"pages/index\"}");
        assertEquals("weixin://dl/business/?appid=gh_123&path=pages%2Findex",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        // An unknown method is left to the web view. closeCurrentPage finishes the activity.
        assertFalse(call("unknownMethod"));
        call("closeCurrentPage");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceNetworkLocationAndPermissionCallsAnswerThePage() {
        call("deviceGetInfo");
        assertEquals("android", answer("deviceGetInfo").getJSONObject("data").getString("system"));
        call("networkGetInfo");
        assertTrue(answer("networkGetInfo").getJSONObject("data").getString("type").matches("wifi|mobile"));

        // Before the permission is granted, location answers with state false.
        call("locationGetInfo");
        assertFalse(answer("locationGetInfo").getJSONObject("data").getBooleanValue("state"));
        // Granting the permission, enabling GPS and setting a last known fix lets the next call
        // answer with that fix's latitude.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.59);
        here.setLongitude(114.30);
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        call("locationGetInfo");
        assertEquals(30.59, answer("locationGetInfo").getJSONObject("data").getDoubleValue("latitude"), 1e-6);
        call("getDeviceAuth");
        // The permission flags sit two levels deep, under data.data. Location is granted here, and
        // camera is not.
        JSONObject auth = answer("getDeviceAuth").getJSONObject("data").getJSONObject("data");
        assertTrue(auth.getBooleanValue("location") && !auth.getBooleanValue("camera"));

        // The geo URI puts latitude first, so longitude 114.3 and latitude 30.6 become
        // "geo:30.6,114.3".
        call("locationMap={\"longitude\":114.3,\"latitude\":30.6,\"address\":\"江汉路\"}");
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().startsWith("geo:30.6,114.3?q="));

        // The brightness is sent as the string "128" and read back as the int 128.
        call("setdevicebrightness?params={\"brightness\":\"128\"}");
        call("devicebrightness");
        assertEquals(128, answer("devicebrightness").getJSONObject("data").getIntValue("brightness"));
    }

    @Test
    public void mediaPickedOnTheDeviceIsAnsweredToThePage() {
        // Two photos come back, but with max 1 only the first URI is answered.
        call("photoSelect={\"max\":1}");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Intent photos = new Intent();
        photos.setClipData(new ClipData("photos", new String[]{"image/*"}, new ClipData.Item(Uri.parse("content://media/1"))));
        photos.getClipData().addItem(new ClipData.Item(Uri.parse("content://media/2")));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, photos);
        assertEquals("[\"content://media/1\"]", answer("photoSelect").getJSONObject("data").getString("imgs"));

        call("videoSelect");
        pick = shadowOf(activity).getNextStartedActivityForResult();
        // A single picked video is answered as its data URI under "path".
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://video/7")));
        assertEquals("content://video/7", answer("videoSelect").getJSONObject("data").getString("path"));

        call("audioRecord");
        pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://audio/3")));
        assertEquals("content://audio/3", answer("audioRecord").getJSONObject("data").getString("path"));

        // id 1 selects the second picture as the starting index, and both URLs are passed on.
        call("photoPreview={\"imgs\":[\"https://a.example/1.jpg\",\"https://a.example/2.jpg\"],\"id\":1}");
        Intent preview = opened(activity, PicPreviewActivity.class);
        assertEquals(1, preview.getIntExtra("index", -1));
        assertEquals(2, preview.getStringArrayListExtra("photoList").size());
    }

    @Test
    public void audioCallsReachThePlayer() {
        // A 60 s duration leaves room for the 12.5 s seek below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudioServiceDriver service = new AudioServiceDriver();
        call("playAudio?params={\"title\":\"早新闻\",\"url\":\"https://a.example/1.mp3\",\"thumb\":\"\"}");
        service.deliver();
        shadowOf(Looper.getMainLooper()).idle();
        // Play is delivered and the looper idled first, so status reads "play".
        call("audioStatus");
        assertEquals("play", answer("audioStatus").getJSONObject("data").getString("status"));
        call("pauseAudio");
        // The seek is delivered together with the pause. A duration of "12.5" is reported back as
        // position 12.
        call("seekTo?params={\"duration\":\"12.5\"}");
        service.deliver();
        call("audioStatus");
        JSONObject status = answer("audioStatus").getJSONObject("data");
        assertEquals("pause", status.getString("status"));
        assertEquals(12, status.getIntValue("position"));
        // Stops the service so playback does not outlive the test.
        service.stop();
    }

    @Test
    public void shakeVibratesAndCallsBackStartThenStop() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        call("shakeEnable");
        // An accelerometer reading of 20 on x, with gravity on z, counts as a shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{20, 0, 9.8f}).build());
        // A shake answers "start", vibrates for 1000 ms, and then answers "stop".
        assertEquals("start", answer("shakeEnable").getJSONObject("data").getString("status"));
        assertEquals(1000, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("stop", answer("shakeEnable").getJSONObject("data").getString("status"));

        // A second shakeEnable removes the sensor listener, so the call toggles.
        call("shakeEnable");
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void uploadStatusComesFromTheCms() {
        // The server knows id t101 with status 1. An id it does not know is answered without a
        // "data" field.
        call("transStatusQuery={\"id\":\"t101\"}");
        JSONObject data = answer("transStatusQuery").getJSONObject("data");
        assertEquals("t101", data.getString("id"));
        assertEquals(1, data.getIntValue("status"));
        call("transStatusQuery={\"id\":\"t999\"}");
        assertNull(answer("transStatusQuery").get("data"));
    }

    @Test
    public void shareCallsShareMakePostersAndSavePictures() {
        // Type 22 with content shares directly and posts a "分享成功" notification. Type 0 shows a
        // dialog instead.
        call("sharePanel={\"type\":22,\"title\":\"通车\",\"content\":\"大桥通车\",\"url\":\"https://m.newsapp.example/c/5001\"}");
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        settle(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals("分享成功", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));

        call("sharePanel={\"type\":0,\"title\":\"通车\",\"url\":\"https://m.newsapp.example/c/5001\"}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The poster waits on a detail request, and PosterActivity then gets an entity whose share
        // image is the server's cover.jpg URL.
        call("posterCreate?params={\"contentId\":\"5001\",\"siteid\":\"10702\"}");
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
        NewsDetailEntity poster = (NewsDetailEntity) opened(activity, PosterActivity.class).getSerializableExtra("entity");
        assertEquals(server.picUrl("cover.jpg"), poster.getShare_image());

        // The picture is fetched from the server, and the save ends with a "保存成功" toast.
        call("downloadPic?params={\"picPath\":\"" + server.picUrl("news.png") + "\"}");
        settle(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        call("toast?params={\"content\":\"已提交\"}");
        settle(() -> "已提交".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void numbersThatArentAndMediaPickedTogetherKeepThePageUp() {
        // The page's web view never loads mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        // A brightness that is not a number is ignored, and an empty seek duration is still
        // reported as handled.
        call("setdevicebrightness?params={\"brightness\":\"high\"}");
        assertTrue(call("seekTo?params={\"duration\":\"\"}"));

        // Two pickers are open at once. Both results arrive, the video answer still comes through,
        // and the activity stays up.
        call("photoSelect={\"max\":1}");
        ShadowActivity.IntentForResult photo = shadowOf(activity).getNextStartedActivityForResult();
        call("videoSelect");
        ShadowActivity.IntentForResult video = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(photo.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        shadowOf(activity).receiveResult(video.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://video/7")));
        assertEquals("content://video/7", answer("videoSelect").getJSONObject("data").getString("path"));
        assertFalse(activity.isFinishing());
    }
}
