/*
 * Robolectric tests of the push receivers for four vendor SDKs, with no server involved. Incoming
 * messages are turned into notifications on the system NotificationManager, read back through its
 * shadow. The helpers text and opens read a notification's body and the intent saved in its
 * content PendingIntent. Other tests check that a new Huawei token is stored in XmlUtils and
 * removed by PushManager on logout, and that Xiaomi command results are logged with debug logging
 * switched on.
 */
package com.drabetro.cloud.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.coloros.mcssdk.mode.AppMessage;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskNewsDetailsActivity;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.push.service.HUAWEIMessageService;
import com.drabetro.cloud.push.service.OPPOPushMessageService;
import com.drabetro.cloud.push.service.VIVOPushMessageService;
import com.drabetro.cloud.push.service.XIAOMIPushMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.vivo.push.model.UPSNotificationMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import app.push.vendor.PushManager;

@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(Notification notification) {
        // Assumes the notification has a body text; a missing one would throw here.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void huaweiMessagePostsANotificationThatOpensItsTarget() {
        HUAWEIMessageService service = Robolectric.buildService(HUAWEIMessageService.class).create().get();
        // This payload's fields route the notification to the ask-politics detail screen, with the
        // id passed as the "id" extra.
        service.onMessageReceived(new RemoteMessage("{\"title\":\"问政回复\",\"content\":\"您的问题已有答复\",\"appid\":\"-14\",\"id\":\"7001\"}"));

        Notification notification = notifications().get(0);
        assertEquals("问政回复", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您的问题已有答复", text(notification));
        assertEquals(AskNewsDetailsActivity.class.getName(), opens(notification).getComponent().getClassName());
        assertEquals("7001", opens(notification).getStringExtra("id"));
    }

    @Test
    public void oppoVivoAndXiaomiPostTheirMessagesAndSkipEmptyOnes() {
        OPPOPushMessageService oppo = Robolectric.buildService(OPPOPushMessageService.class).create().get();
        oppo.processMessage(app, new AppMessage("今日要闻"));
        // Two of the five messages are empty, so only three notifications are expected, in call
        // order.
        oppo.processMessage(app, new AppMessage(""));
        new VIVOPushMessageService().onNotificationMessageClicked(app, new UPSNotificationMessage("晚间快讯"));
        new XIAOMIPushMessageService().onNotificationMessageClicked(app, new MiPushMessage("早间快讯", "news", null));
        new XIAOMIPushMessageService().onNotificationMessageClicked(app, new MiPushMessage("", "news", null));

        List<Notification> posted = notifications();
        assertEquals(List.of("今日要闻", "晚间快讯", "早间快讯"), posted.stream().map(PushReceiversTest::text).collect(Collectors.toList()));
        for (Notification notification : posted) {
            // These messages carry no title of their own, so each shows the app name and opens the
            // home screen.
            assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(HomeAppFiveActivity.class.getName(), opens(notification).getComponent().getClassName());
        }
    }

    @Test
    public void huaweiNewTokenIsKeptUntilTheMemberSignsOut() {
        Robolectric.buildService(HUAWEIMessageService.class).create().get().onNewToken("hms-token-1");
        // The token is stored under push_token; after onLogout the lookup falls back to the null
        // default.
        assertEquals("hms-token-1", XmlUtils.getInstance(app).getKeyStringValue("push_token", null));

        PushManager.Companion.onLogout(app);
        assertNull(XmlUtils.getInstance(app).getKeyStringValue("push_token", null));
    }

    @Test
    public void xiaomiCommandResultsAreHandledAsCoded() {
        XIAOMIPushMessageService receiver = new XIAOMIPushMessageService();
        // Debug logging is switched on so the receiver writes its results, and switched off in
        // finally so later tests are unaffected even if a call throws.
        CmsCloudApplication.DEBUG_LOG = true;
        try {
            receiver.onReceiveRegisterResult(app, new MiPushCommandMessage("register", List.of("reg-1"), 0, null));
            receiver.onCommandResult(app, new MiPushCommandMessage("set-alias", List.of("1001"), 0, null));
            receiver.onCommandResult(app, new MiPushCommandMessage("accept-time", List.of("08:00", "22:00"), 0, null));
            receiver.onCommandResult(app, new MiPushCommandMessage("subscribe-topic", List.of("news"), 22022, "网络不可用"));
            receiver.onCommandResult(app, new MiPushCommandMessage("register", List.of("reg-2"), 70000001, "服务不可用"));
            receiver.onCommandResult(app, new MiPushCommandMessage("report", null, 0, "未知命令"));
        } finally {
            CmsCloudApplication.DEBUG_LOG = false;
        }
        // Keeps DEBUG messages tagged DRABETRO that contain the "log === " marker, and cuts them
        // after it; 8 is the marker's length.
        List<String> results = ShadowLog.getLogsForTag("DRABETRO").stream().filter(log -> log.type == Log.DEBUG)
                .map(log -> log.msg).filter(msg -> msg.contains("log === "))
                .map(msg -> msg.substring(msg.indexOf("log === ") + 8)).collect(Collectors.toList());
        // Successes log a message built from the command's arguments, the failed subscription adds
        // its reason, the failed register logs no reason, and the unknown command logs only its
        // reason.
        assertEquals(List.of("注册成功", "设置别名成功：1001", "设置接收时段成功：08:00 至 22:00", "订阅主题失败：网络不可用",
                "注册失败", "未知命令"), results);
    }
}
