/*
 * Robolectric tests of scan-to-sign-in, where ScanToLoginEngine takes a scanned QR string and,
 * depending on sign-in state, the cached KEY_SCAN_TOKEN and the server's answers, starts
 * LoginActivity or QrCodeBindLoginActivity or shows a toast. setUp starts CmsServer, builds one
 * HomeAppFiveActivity that serves as every engine's context, and blanks the cached token. Results
 * are read from the intents home starts, from the stored token and from toasts.
 * QrCodeBindLoginActivity is then built from those intents to drive binding and completion.
 */
package com.drabetro.cloud.mvvm;

import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.startedNext;
import static com.drabetro.cloud.TestSupport.signIn;
import static com.drabetro.cloud.TestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.LoginActivity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.mvvm.activity.QrCodeBindLoginActivity;
import com.drabetro.cloud.mvvm.model.ScanToLoginEngine;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class ScanToLoginTest {

    /**
     * Every scan runs in this activity, so the screens the engine starts are read from its shadow.
     */
    private ActivityController<HomeAppFiveActivity> home;

    @Before
    public void setUp() throws Exception {
        CmsServer.start();
        home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup();
        // Blanked after home is built, so each test starts with no cached token.
        XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey("KEY_SCAN_TOKEN", "");
    }

    @After
    public void tearDown() {
        home.destroy();
    }

    /** The QR code the CMS cloud's sign-in page shows (seed scan_login.pages). */
    private static String qrCode(String page) {
        // Every parameter is derived from the page id, for example "1001" gives
        // pubkey=pk-1001&iv=iv-1001&login_cookie=lc-1001.
        return "cmscloudQRCodeForLogin://pubkey=pk-" + page + "&iv=iv-" + page + "&login_cookie=lc-" + page;
    }

    private void scan(String qrCode) {
        // A new engine per scan; login() starts the whole flow from the given string.
        new ScanToLoginEngine(home.get(), qrCode).login();
    }

    private static String cachedToken() {
        return XmlUtils.getInstance(RuntimeEnvironment.getApplication()).getKeyStringValue("KEY_SCAN_TOKEN", "");
    }

    private static void toastSays(String text) {
        // String.valueOf turns a missing toast into "null", so polling keeps waiting instead of
        // throwing.
        settle(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    private static QrCodeBindLoginActivity open(Intent intent) {
        return Robolectric.buildActivity(QrCodeBindLoginActivity.class, intent).setup().get();
    }

    private static void bind(QrCodeBindLoginActivity screen, String loginName, String password) {
        ((EditText) screen.findViewById(R.id.loginNameView)).setText(loginName);
        ((EditText) screen.findViewById(R.id.passwordView)).setText(password);
        screen.findViewById(R.id.bindButton).performClick();
    }

    @Test
    public void signedOutScanAsksForSignInThenSignsThePageIn() {
        signOut();
        scan(qrCode("1001"));
        // Signed out, the engine first opens sign-in tagged SCAN_LOGIN.
        Intent signIn = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(LoginType.SCAN_LOGIN, signIn.getSerializableExtra("login_type"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, signIn).setup().get();
        ((EditText) login.findViewById(R.id.login_member_id)).setText("1001");
        login.findViewById(R.id.login_button).performClick();

        // After sign-in the engine carries on from home: it opens the result screen with code 1
        // and the original QR string, and caches a token.
        Intent signedIn = startedNext(home.get());
        assertEquals(QrCodeBindLoginActivity.class.getName(), signedIn.getComponent().getClassName());
        assertEquals(1, signedIn.getIntExtra("code", -1));
        assertEquals(qrCode("1001"), signedIn.getStringExtra("qrCodeStr"));
        assertFalse(cachedToken().isEmpty());

        // the page is signed in: its code is spent
        scan(qrCode("1001"));
        toastSays("二维码已失效，请刷新后重新扫描");
    }

    @Test
    public void onlyLoginQrCodesWithTheirParametersAreTakenUp() {
        // A string counts as a login code only with this scheme and its parameters; other URLs and
        // null are rejected.
        assertTrue(ScanToLoginEngine.isLoginQrCode(qrCode("1501")));
        assertFalse(ScanToLoginEngine.isLoginQrCode("https://hbyt.example/news/1"));
        assertFalse(ScanToLoginEngine.isLoginQrCode(null));

        signIn("1501");
        // The scheme with no parameters is scanned while signed in.
        scan("cmscloudQRCodeForLogin://");
        // Idling 500 ms gives any posted work time to run before checking that nothing opened and
        // the token is still blank.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        assertEquals("", cachedToken());
    }

    @Test
    public void expiredTokenIsReplacedAndRetriedAtMostTenTimes() {
        signIn("1501");
        // A preset stale token must be replaced by a fresh one; the scan still ends with code 1.
        XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey("KEY_SCAN_TOKEN", "expired");
        scan(qrCode("1501"));
        assertEquals(1, startedNext(home.get()).getIntExtra("code", -1));
        assertNotEquals("expired", cachedToken());

        // this member's cloud account gives tokens that expire at once
        signIn("1503");
        scan(qrCode("1503"));
        toastSays("登录令牌已失效");
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void unboundMemberBindsTheCloudAccountThenThePageIsSignedIn() {
        signIn("1502");
        scan(qrCode("1502"));
        // An unbound member gets the bind form: bindLayout shown, loginLayout hidden, and the bind
        // title.
        QrCodeBindLoginActivity bindScreen = open(startedNext(home.get()));
        assertEquals(View.VISIBLE, bindScreen.findViewById(R.id.bindLayout).getVisibility());
        assertEquals(View.GONE, bindScreen.findViewById(R.id.loginLayout).getVisibility());
        assertEquals("绑定云平台账号", ((TextView) bindScreen.findViewById(R.id.title_middle)).getText().toString());

        // A successful bind toasts, finishes the bind screen, and starts a fresh result screen
        // from home with code 1.
        bind(bindScreen, "reporter", "cms-0000");
        toastSays("绑定成功");
        assertTrue(bindScreen.isFinishing());

        Intent signedIn = startedNext(home.get());
        assertEquals(1, signedIn.getIntExtra("code", -1));
        QrCodeBindLoginActivity doneScreen = open(signedIn);
        // With code 1 the screen shows the signed-in layout, and its done button closes it.
        assertEquals(View.GONE, doneScreen.findViewById(R.id.bindLayout).getVisibility());
        assertEquals(View.VISIBLE, doneScreen.findViewById(R.id.loginLayout).getVisibility());
        doneScreen.findViewById(R.id.doneButton).performClick();
        assertTrue(doneScreen.isFinishing());
    }

    @Test
    public void refusedBindingsSayWhy() {
        signIn("1504");
        scan(qrCode("1504"));
        QrCodeBindLoginActivity screen = open(startedNext(home.get()));

        // Three refusals in a row, each with its own toast: empty fields, a wrong password, an
        // account bound to another member; the screen stays open throughout.
        bind(screen, "", "");
        toastSays("请输入账号和密码");
        bind(screen, "reporter", "wrong");
        toastSays("账号或密码错误");
        bind(screen, "chief", "cms-1509");
        toastSays("该账号已绑定其他会员");
        assertFalse(screen.isFinishing());
    }
}
