/*
 * Drives a scanned-code login to a cloud account. The constructor parses key/value pairs out of
 * the scanned string; login then either continues straight away or opens the login screen and
 * waits on an EventBus callback. requestLoginToken reuses a cached token from preferences or
 * fetches and caches a new one, then loginWithToken posts the scanned parameters. Depending on the
 * result code, it opens QrCodeBindLoginActivity, retries with a fresh token, or shows a toast.
 * bindAccount links credentials using the cached token, then logs in again.
 */
package com.drabetro.cloud.mvvm.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.mvvm.activity.QrCodeBindLoginActivity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ScanToLoginEngine {

    /**
     * A weak reference, so a pending network callback does not keep a finished screen alive; every
     * callback re-reads it and stops once it is cleared.
     */
    private WeakReference<Context> contextRef;
    /**
     * Counts consecutive fresh-token retries; it is reset when a login starts from a cached token
     * and incremented when the token was just fetched.
     */
    private int retryCount;

    /**
     * Filled once by parseParams; login does nothing while it is empty, and loginWithToken reads
     * the pubkey, iv and login_cookie entries from it.
     */
    private Map<String, String> params = new HashMap<>();

    private String qrCodeStr;

    /**
     * Expects a non-null code string, because parseParams calls replace on it directly.
     */
    public ScanToLoginEngine(Context context, String qrCode) {
        contextRef = new WeakReference<>(context);
        qrCodeStr = qrCode;
        parseParams(qrCode);
        // The ON_DESTROY observer removes this engine from EventBus so a pending afterLogin
        // registration does not outlive the screen; other context types get no such cleanup.
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    if (EventBus.getDefault().isRegistered(ScanToLoginEngine.this)) {
                        EventBus.getDefault().unregister(ScanToLoginEngine.this);
                    }
                }
            });
        }
    }

    private void requestLoginToken() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // A non-empty cached token skips the network call and counts as a first attempt (isRetry
        // false), which resets retryCount.
        String token = XmlUtils.getInstance(context).getKeyStringValue("KEY_SCAN_TOKEN", null);
        if (!TextUtils.isEmpty(token)) {
            loginWithToken(token, false);
        } else {
            CTMediaCloudRequest.getInstance().getLoginToken(AccountUtils.getMemberId(context), String.class, new CmsBackgroundSubscriber<String>(context) {
                @Override
                public void onSuccess(String result) {
                    // The fetched token is cached before use, so bindAccount and later scans read
                    // the same value.
                    JSONObject data = JSON.parseObject(result).getJSONObject("data");
                    String token = data.getString("gettoken");
                    XmlUtils.getInstance(context).saveKey("KEY_SCAN_TOKEN", token);

                    loginWithToken(token, true);
                }

                @Override
                public void onFailure(String message) {
                    Context context = contextRef.get();
                    if (context != null) {
                        ToastUtils.show(context, R.string.login_error_scan_again);
                    }
                }
            });
        }
    }

    /**
     * Tells whether a scanned string is a login code, judged only by the fixed scheme prefix; null
     * or empty input gives false.
     */
    public static boolean isLoginQrCode(String qrCode) {
        return !TextUtils.isEmpty(qrCode) && qrCode.startsWith("cmscloudQRCodeForLogin://");
    }

    private void loginWithToken(String token, boolean isRetry) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        String memberId = AccountUtils.getMemberId(context);
        // 重试次数增加一次
        if (isRetry) {
            retryCount++;
        } else {
            retryCount = 0;
        }
        String pubkey = params.get("pubkey");
        String iv = params.get("iv");
        String loginCookie = params.get("login_cookie");
        CTMediaCloudRequest.getInstance().loginToCloud(memberId, pubkey, iv, loginCookie, token, String.class, new CmsBackgroundSubscriber<String>(context) {
            @Override
            public void onSuccess(String result) {
                Context context = contextRef.get();
                if (context == null) {
                    return;
                }
                JSONObject data = JSON.parseObject(result).getJSONObject("data");
                JSONObject codelogin = data.getJSONObject("codelogin");
                String code = codelogin.getString("code");
                String message = codelogin.getString("message");

                // Codes 10000 and 20002 both open QrCodeBindLoginActivity, passing 1 and 0
                // respectively as the mode along with the original scanned string; 20003 only
                // shows the message, and any other code is ignored.
                if ("10000".equals(code)) {
                    QrCodeBindLoginActivity.start(context, 1, qrCodeStr);
                } else if ("20001".equals(code)) {
                    // 重试10次
                    if (retryCount <= 10) {
                        // Clearing the cached token makes requestLoginToken fetch a new one
                        // instead of looping on the same cached value.
                        XmlUtils.getInstance(context).saveKey("KEY_SCAN_TOKEN", "");
                        requestLoginToken();
                    } else {
                        ToastUtils.show(context, message);
                    }
                } else if ("20002".equals(code)) {
                    QrCodeBindLoginActivity.start(context, 0, qrCodeStr);
                } else if ("20003".equals(code)) {
                    ToastUtils.show(context, message);
                }
            }

            @Override
            public void onFailure(String message) {
                Context context = contextRef.get();
                if (context != null) {
                    ToastUtils.show(context, message);
                }
            }
        });
    }

    private void parseParams(String qrCode) {
        qrCode = qrCode.replace("cmscloudQRCodeForLogin://", "");
        String[] items = qrCode.split("&");
        for (String item : items) {
            int index = item.indexOf('=');
            // 跳过没有键值分隔符的项
            if (index < 0) {
                continue;
            }
            String key = item.substring(0, index).trim();
            String value = item.substring(index + 1).trim();
            params.put(key, value);
        }
    }

    /**
     * 监听登录消息
     */
    @Keep
    public void afterLogin(LoginAccountEntity accountEntity) {
        // Registered by name from login, and kept whole under code shrinking so that lookup still
        // finds it; only a successful login of the scan type resumes the flow.
        if (accountEntity.loginType == LoginType.SCAN_LOGIN && accountEntity.isSuccess) {
            requestLoginToken();
        }
    }

    /**
     * Shows a progress dialog and sends the credentials with the cached token, falling back to an
     * empty string when none is cached. The dialog is dismissed when the request succeeds or
     * fails, or when the screen is destroyed.
     */
    public void bindAccount(String loginName, String loginPwd) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        Dialog dialog = DialogUtils.getInstance(context).createProgressDialog(null);
        dialog.show();
        String memberId = AccountUtils.getMemberId(context);
        String loginToken = XmlUtils.getInstance(context).getKeyStringValue("KEY_SCAN_TOKEN", "");
        OpenCmsClient client = CTMediaCloudRequest.getInstance().bindCloudAccount(memberId, loginToken, loginName, loginPwd, String.class, new CmsSubscriber<String>(context) {
            @Override
            public void onSuccess(String result) {
                Context context = contextRef.get();
                if (context == null) {
                    return;
                }
                dialog.dismiss();
                JSONObject data = JSON.parseObject(result).getJSONObject("data");
                JSONObject accountbind = data.getJSONObject("accountbind");
                String code = accountbind.getString("code");
                String message = accountbind.getString("message");

                if ("10000".equals(code)) { //绑定成功
                    ToastUtils.show(context, R.string.bind_success);
                    String token = XmlUtils.getInstance(context).getKeyStringValue("KEY_SCAN_TOKEN", null);
                    // On success, login is retried with the cached token as a first attempt, and
                    // the hosting activity is finished without waiting for that request.
                    loginWithToken(token, false);
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                } else if ("20001".equals(code)) { // 跳转重试
                    requestLoginToken();
                } else if ("20002".equals(code)) { // 显示错误
                    ToastUtils.show(context, message);
                } else if ("20003".equals(code)) { // 显示错误
                    ToastUtils.show(context, message);
                }
            }

            @Override
            public void onFailure(String message) {
                dialog.dismiss();
                ToastUtils.show(context, message);
            }
        });
        // Cancelling the request on destroy stops its callbacks from reaching a dead screen; the
        // dialog is dismissed there as well.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    dialog.dismiss();
                    client.cancelRequests();
                }
            });
        }
    }

    /**
     * Does nothing if the context is gone or the scanned code gave no key/value pairs.
     */
    public void login() {
        Context context = contextRef.get();
        if (context == null || params.isEmpty()) {
            return;
        }
        // 如果已经登录，表示用户去登录了。继续流程
        if (ActivityUtils.isLogin(context)) {
            requestLoginToken();
        } else {// 跳转登录流程
            // Registration happens only on this branch, paired with the unregister in the
            // constructor's destroy observer.
            EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
            ActivityUtils.startLoginActivity(context, LoginType.SCAN_LOGIN);
        }
    }

}
