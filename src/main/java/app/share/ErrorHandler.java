package app.share;

import android.app.Activity;
import android.text.TextUtils;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.linker.hbyt.R;

import java.io.IOException;

/**
 * Tells the user why a request failed: the server's error, or that the network failed.
 */
public class ErrorHandler {

    public static void handleError(Activity activity, Throwable e) {
        if (e instanceof IOException || TextUtils.isEmpty(e.getMessage())) {
            ToastUtils.show(activity, R.string.network_error);
        } else {
            ToastUtils.show(activity, e.getMessage());
        }
    }
}
