// Stand-in for OPPO push's (mcssdk) PushService (a vendor SDK no registry serves): the service OPPO push hands its
// messages to, one processMessage per message kind. The app overrides them; nothing is bound.
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

public class PushService extends Service {

    public void processMessage(Context context, AppMessage appMessage) {
    }

    public void processMessage(Context context, SptDataMessage sptDataMessage) {
    }

    public void processMessage(Context context, CommandMessage commandMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
