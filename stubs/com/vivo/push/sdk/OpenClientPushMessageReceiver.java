// Stand-in for Vivo push's OpenClientPushMessageReceiver (a vendor SDK no registry serves): the receiver whose callbacks
// Vivo push calls when a notification is clicked and when the device's registration id arrives. The stand-in SDK calls
// them directly, so its broadcast carries nothing.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    public abstract void onReceiveRegId(Context context, String regId);

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
