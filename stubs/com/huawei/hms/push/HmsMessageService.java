// Stand-in for Huawei HMS Push's HmsMessageService (not served by Maven Central): the service whose callbacks HMS calls
// with a message, a sent message's id, a send error and a new token. The app overrides them; nothing is bound.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception e) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
