// Stand-in for Xiaomi MiPush's PushMessageReceiver (a vendor SDK no registry serves): the receiver whose callbacks MiPush
// calls with command results, the registration result, missing permissions and messages. The stand-in SDK calls them
// directly, so its broadcast carries nothing.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onRequirePermissions(Context context, String[] permissions) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
