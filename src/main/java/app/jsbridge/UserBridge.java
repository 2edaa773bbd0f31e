package app.jsbridge;

import android.app.Activity;
import android.os.Handler;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;

import de.greenrobot.event.EventBus;

/**
 * userGetInfo: the signed-in member (null data when signed out); userLogin / reLogin: signs in (again) and answers
 * with the member; userGetEncryptInfo: the member for the page's server; logout: signs out.
 */
public class UserBridge extends BridgeModule {

    private boolean waitingForLogin;

    public UserBridge(Activity activity, Handler handler) {
        super(activity, handler);
    }

    public void getUserInfo() {
        answer("userGetInfo", AccountUtils.getAccountEntity(activity));
    }

    public void login(boolean relogin) {
        if (relogin) {
            AccountUtils.setAccountEntity(activity, null);
        }
        if (AccountUtils.isLogin(activity)) {
            answer("userLogin", AccountUtils.getAccountEntity(activity));
            return;
        }
        if (!waitingForLogin) {
            waitingForLogin = true;
            EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
        }
        ActivityUtils.startLoginActivity(activity, LoginType.LOGIN);
    }

    public void afterLogin(LoginAccountEntity event) {
        EventBus.getDefault().unregister(this);
        waitingForLogin = false;
        if (event.isSuccess) {
            answer("userLogin", AccountUtils.getAccountEntity(activity));
        }
    }

    /** The app's encryption (the vendor's key) can't be had: the member goes to the page as it is. */
    public void getEncryptInfo(String method) {
        answer(method, AccountUtils.getAccountEntity(activity));
    }

    public void logout() {
        AccountUtils.setAccountEntity(activity, null);
        EventBus.getDefault().post(new LoginAccountEntity(LoginType.LOGOUT, true));
        answer("logout", null);
    }
}
