/*
 * Opens the launcher on a grid of three entries and checks where each tap leads, both signed out
 * and as members with different certification states on the CmsServer. The code entry depends on
 * member state fetched after sign-in. For that reason tapCode keeps tapping until an activity is
 * started or a new dialog replaces the one seen before. Member 1904 is sent to the certification
 * screen with the area setting, 1902 gets an under-review dialog, and 1903 gets a rejection with
 * its reason and a reapply button.
 */
package com.drabetro.cloud.rongjun.code;

import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.signIn;
import static com.drabetro.cloud.TestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.drabetro.cloud.activities.FiveScannerActivity;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.LoginActivity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.rongjun.code.entity.RongJunSettingBean;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cms.standin.CmsServer;
import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class RongJunCodeHomeFragmentTest {

    private HomeAppFiveActivity home;
    private GridView grid;

    @Before
    public void startServer() throws Exception {
        CmsServer.start();
    }

    /** Opens the launcher on the code tab, signed in as the member (null: signed out). */
    private void open(String memberId) {
        if (memberId == null) {
            signOut();
        } else {
            signIn(memberId);
        }
        home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        // The grid is looked up and counted inside the condition, so the field is only relied on
        // once it holds three entries.
        settle(() -> (grid = home.findViewById(R.id.gridView)) != null && grid.getCount() == 3);
    }

    private String label(int position) {
        // Asks the adapter to build the view for the position, so the label is read without the
        // grid having laid out its children.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.textView)).getText().toString();
    }

    /** Taps the code entry until the member's state has come and the tap leads somewhere: the screen opened, or null. */
    private Intent tapCode() {
        Dialog before = ShadowDialog.getLatestDialog();
        settle(() -> {
            grid.performItemClick(null, 0, 0);
            // Peeking leaves the started intent in the queue for getNextStartedActivity to return.
            // When a dialog opened instead, that call returns null.
            return shadowOf(home).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != before;
        });
        return shadowOf(home).getNextStartedActivity();
    }

    private TextView dialogText(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void gridOpensItsEntriesAndTheCodeAfterSignIn() {
        open(null);
        assertEquals("查看崇军码", label(0));
        assertEquals("扫码核验", label(1));
        assertEquals("商盟", label(2));

        // The scanner and guide entries open without sign-in, and the scanner is asked to allow
        // scanning from a picture.
        grid.performItemClick(null, 1, 1);
        Intent scanner = shadowOf(home).getNextStartedActivity();
        assertEquals(FiveScannerActivity.class.getName(), scanner.getComponent().getClassName());
        assertTrue(scanner.getBooleanExtra("is_enable_scan_from_pic", false));

        grid.performItemClick(null, 2, 2);
        Intent content = shadowOf(home).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), content.getComponent().getClassName());
        assertEquals("崇军商盟入驻指南", content.getStringExtra("title"));

        grid.performItemClick(null, 0, 0);
        // Signed out, the code entry sends the member to log in.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        signIn("1901");
        // The sign-in is then announced on the default EventBus as a login event before the code
        // entry is tapped again.
        EventBus.getDefault().post(new LoginAccountEntity(LoginType.LOGIN, true));
        assertEquals(RongJunCodeActivity.class.getName(), tapCode().getComponent().getClassName());
    }

    @Test
    public void eachReviewStateLeadsWhereTheCodeSays() {
        open("1904");
        Intent certification = tapCode();
        assertEquals(RongJunCertification2Activity.class.getName(), certification.getComponent().getClassName());
        RongJunSettingBean setting = (RongJunSettingBean) certification.getSerializableExtra("setting");
        assertEquals("武汉市", setting.getDistricts().get(0).getName());

        open("1902");
        assertEquals(null, tapCode());
        assertEquals("您的认证申请正在审核中", dialogText(R.id.titleTV).getText().toString());

        open("1903");
        assertEquals(null, tapCode());
        assertEquals("身份证照片不清晰", dialogText(R.id.contentTV).getText().toString());
        dialogText(R.id.twoBtn).performClick();
        assertEquals(RongJunCertification2Activity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
