package app.jsbridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.drabetro.cloud.entities.JsSdkEntity;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A family of the page's cloudjs:// methods: answers go to the bridge's handler (message 200), which hands them to
 * the page's mediaCloudCallback as {"method": ..., "data": ...}.
 */
abstract class BridgeModule {

    protected final Activity activity;
    protected final Handler handler;

    BridgeModule(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    protected void answer(String method, Object data) {
        JsSdkEntity entity = new JsSdkEntity();
        entity.setMethod(method);
        entity.setData(data);
        Message msg = handler.obtainMessage(200, FastJsonTools.createJsonString(entity));
        handler.sendMessage(msg);
    }

    /** Starts a screen for its result (a picker, the recorder) and hands the result to the callback, once. */
    protected <I, O> void launch(String key, ActivityResultContract<I, O> contract, I input, ActivityResultCallback<O> callback) {
        AtomicReference<ActivityResultLauncher<I>> launcher = new AtomicReference<>();
        launcher.set(((ComponentActivity) activity).getActivityResultRegistry().register(key, contract, result -> {
            launcher.get().unregister();
            callback.onActivityResult(result);
        }));
        launcher.get().launch(input);
    }
}
