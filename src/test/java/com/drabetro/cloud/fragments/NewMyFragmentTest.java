/*
 * Robolectric tests of the member screen, both as the fifth tab of HomeAppFiveActivity and as
 * MineActivity, run against the CmsServer started before each test. Each test signs a member in or
 * out through TestSupport and then calls open, or chooseAndGrant which calls it. open stores the
 * controller and activity that text, shown, click and close all use. settle then polls until the
 * server's answers reach the views. The tests cover the profile fields and badge counts, entries
 * whose targets come from config, sign-in gating with a pending entry, avatar picking and
 * cropping, and logout.
 */
package com.drabetro.cloud.fragments;

import static com.drabetro.cloud.TestSupport.keepStorageOfThePicturesFolder;
import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.startedNext;
import static com.drabetro.cloud.TestSupport.signIn;
import static com.drabetro.cloud.TestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.activities.AboutActivity;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.LoginActivity;
import com.drabetro.cloud.activities.MineActivity;
import com.drabetro.cloud.activities.MultiCollectActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.feedback.FeedBackHomeActivity;
import com.drabetro.cloud.listener.LoginType;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import cms.standin.CmsServer;
import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class NewMyFragmentTest {

    /**
     * close() pauses, stops and destroys this after each test, so every test must have opened an
     * activity by then or close() throws on null.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;
    /**
     * Filled by heard() when EventBus delivers a LoginAccountEntity; the logout test polls until
     * it is non-null.
     */
    private LoginAccountEntity heard;

    @Before
    public void startServer() throws Exception {
        keepStorageOfThePicturesFolder();
        CmsServer.start();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private void open(Class<? extends Activity> cls) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first requests are already under way when the test reads them.
        controller = Robolectric.buildActivity(cls).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // The intent returned is whatever startedNext reports after the click, so callers can
        // assert on the screen the tap opened.
        return startedNext(activity);
    }

    @Test
    public void launcherMineTabShowsTheMemberFromTheServer() {
        signIn("5001");
        open(HomeAppFiveActivity.class);
        ViewGroup bar = activity.findViewById(R.id.home_tab_bar);
        // The tab bar is filled after the activity starts; waiting for five children makes index 4
        // the last tab, whose label carries the count.
        settle(() -> bar.getChildCount() == 5);
        TextView tab = (TextView) bar.getChildAt(4);
        // All the server-filled fields are awaited in one condition, so the plain assertions below
        // run only after the profile, the tab count, the sign-in line and the audit entry have all
        // arrived.
        settle(() -> text(R.id.my_user_name).equals("楚天读者") && text(R.id.my_total_learn_time).equals("1小时30分钟")
                && tab.getText().toString().equals("我的(15)") && !text(R.id.mine_sign_view).isEmpty() && shown(R.id.ll_audit));
        assertEquals("资深读者", text(R.id.my_grade_text_view));
        assertEquals("市融媒体中心", text(R.id.my_affiliation));
        assertEquals("320积分", text(R.id.myIntegralLearn));
        assertFalse(shown(R.id.tv_integral));
        assertEquals("9+", text(R.id.tv_fans_msg_num));
        assertEquals("3", text(R.id.tv_paraise_msg_num));
        assertFalse(shown(R.id.tv_activity_msg_num));
        assertEquals("今日已签到，已连续签到7天", text(R.id.mine_sign_view));
        assertFalse(shown(R.id.my_task_sign));
        assertFalse(shown(R.id.tv_no_login));
        // Waits until the stored splash_start config mentions the lottery, so the click below
        // reads the saved config rather than an empty value.
        settle(() -> XmlUtils.getInstance(activity).getKeyStringValue("splash_start", "").contains("lottery")); // the CMS's
        assertEquals("https://lottery.newsapp.example/#/?siteid=10702", click(R.id.ll_lottery).getStringExtra("url"));
    }

    @Test
    public void myListsOpenTheMembersPagesFromTheConfig() {
        signIn("5001");
        open(MineActivity.class);
        settle(() -> shown(R.id.tv_fans_msg_num) && text(R.id.my_user_name).equals("楚天读者"));
        // Polling on the clock lets the looper and background work run for at least 300 ms, so the
        // second round of requests has landed before any entry is tapped.
        long landed = System.currentTimeMillis() + 300; // the member's answer asked again for the counts and the config
        settle(() -> System.currentTimeMillis() > landed);
        Intent fans = click(R.id.ll_fans);
        assertEquals(LinkActivity.class.getName(), fans.getComponent().getClassName());
        // The url comes from config with the signed-in member's id appended, for example
        // memberid=5001 for this member.
        assertTrue(fans.getStringExtra("url").endsWith("/circle/fans?memberid=5001"));
        assertEquals("粉丝", fans.getStringExtra("title"));
        // Opening the fans list clears its unread badge.
        assertFalse(shown(R.id.tv_fans_msg_num));
        Intent collect = click(R.id.ll_collect);
        assertEquals(MultiCollectActivity.class.getName(), collect.getComponent().getClassName());
        assertTrue(collect.getStringExtra("url").endsWith("/circle/collect?memberid=5001"));
    }

    @Test
    public void signedOutEntriesAskForSignInAndTheWaitingOneOpensAfter() {
        signOut();
        // Saved before open so the screen reads these values while it is created; it is blanked
        // right after, so later reads see an empty value.
        XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey("background_switch_off", "10010,10400");
        open(MineActivity.class);
        XmlUtils.getInstance(activity).saveKey("background_switch_off", "");
        assertTrue(shown(R.id.iv_back));
        assertTrue(shown(R.id.tv_no_login));
        assertFalse(shown(R.id.tv_logout) || shown(R.id.ll_login_info) || shown(R.id.ll_mall) || shown(R.id.ll_lottery));
        // Signed out, each entry opens sign-in, and login_type records the entry: DEFAULT_TYPE for
        // the collection, LOGIN for the sign-in label and FEEDBACK for feedback.
        assertEquals(LoginType.DEFAULT_TYPE, click(R.id.ll_collect).getSerializableExtra("login_type"));
        assertEquals(LoginType.LOGIN, click(R.id.tv_no_login).getSerializableExtra("login_type"));
        assertEquals(AboutActivity.class.getName(), click(R.id.ll_about).getComponent().getClassName());

        Intent login = click(R.id.ll_feedback_top);
        assertEquals(LoginType.FEEDBACK, login.getSerializableExtra("login_type"));
        // The login screen is built from the very intent the feedback entry started, so it carries
        // FEEDBACK; after it signs in, the waiting feedback screen is started from the mine
        // activity.
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((TextView) loginActivity.findViewById(R.id.login_member_id)).setText("1001");
        loginActivity.findViewById(R.id.login_button).performClick();
        assertEquals(FeedBackHomeActivity.class.getName(), startedNext(activity).getComponent().getClassName());
        // The mine screen also refreshes itself to the member who just signed in.
        settle(() -> text(R.id.my_user_name).equals("江小云"));
    }

    @Test
    public void avatarFromTheAlbumIsCroppedUploadedAndKept() throws Exception {
        signIn("5002");
        // Granting storage up front lets the album option go straight to the picker, with no
        // permission request in between, unlike chooseAndGrant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(MineActivity.class);
        activity.findViewById(R.id.my_user_icon).performClick();
        // Item 1 of the avatar dialog is the album.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(activity.getCacheDir(), "picked.png");
        // A PNG from the server's resources is written into the cache so the picker's result
        // points at a real file.
        Files.copy(CmsServer.class.getResourceAsStream("pic/news.png"), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Returning the file URI with RESULT_OK makes the screen start a crop request for that
        // same URI.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the image to the crop's EXTRA_OUTPUT path, as a cropper would, before
        // returning RESULT_OK with no data.
        Files.copy(picked.toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The account thumb only points under /upload/ once the server has accepted the cropped
        // image.
        settle(() -> String.valueOf(AccountUtils.getAccountThumb(activity)).contains("/upload/"));
        // The crop output file is deleted after the upload.
        assertFalse(new File(cropped.getPath()).exists());
        assertFalse(shown(R.id.ll_audit));
    }

    /** The avatar's option (0 camera, 1 album) chosen and its permissions granted: the screen it opens then. */
    private ShadowActivity.IntentForResult chooseAndGrant(int option) {
        signIn("5002");
        open(MineActivity.class);
        activity.findViewById(R.id.my_user_icon).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(option);
        shadowOf(activity).getNextStartedActivityForResult(); // the system asks for the permissions
        // The permissions the screen asked for depend on the option: camera or storage.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every asked
        // permission is reported granted.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void cameraAsksForItsPermissionsThenTheShotGoesToCrop() {
        ShadowActivity.IntentForResult camera = chooseAndGrant(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera returns no data, so the crop request's URI is the file the screen chose for
        // the shot.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Uri shot = shadowOf(activity).getNextStartedActivityForResult().intent.getData();
        assertTrue(shot.getPath().endsWith(".jpg"));
    }

    @Test
    public void albumAsksForStorageThenOpensTheAlbum() {
        assertEquals(Intent.ACTION_PICK, chooseAndGrant(1).intent.getAction());
    }

    /**
     * Public and found by name: EventBus calls it through the "heard" method name registered in
     * the logout test.
     */
    public void heard(LoginAccountEntity event) {
        heard = event;
    }

    @Test
    public void logoutTellsTheServerThenClearsTheAccount() {
        signIn("4049");
        open(MineActivity.class);
        EventBus.getDefault().register(this, "heard", LoginAccountEntity.class);
        activity.findViewById(R.id.tv_logout).performClick();
        // The positive button confirms the logout dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Member 4049 is unknown to the server, so the logout call fails with a toast and the
        // local account stays signed in.
        settle(() -> "会员不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AccountUtils.isLogin(activity));

        // Signs a known member in while the same screen stays open, then logs out again.
        signIn("5003");
        activity.findViewById(R.id.tv_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> heard != null);
        // Unregistered before the assertions so this test object is not left on the default bus.
        EventBus.getDefault().unregister(this);
        assertEquals(LoginType.LOGOUT, heard.loginType);
        assertFalse(AccountUtils.isLogin(activity));
        assertTrue(shown(R.id.tv_no_login));
        assertFalse(shown(R.id.tv_logout));
    }
}
