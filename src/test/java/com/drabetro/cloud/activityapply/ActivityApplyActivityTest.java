/*
 * Drives the application list screen: a tab bar over a ViewPager whose page fragments each hold a
 * RecyclerView inside a smartRefreshLayout. The helpers look up the shown page fragment by its
 * tag, reach its list, scroll a row into layout and drag the refresh layout. The controller is
 * kept so that tests can pause, resume and recreate the activity. For member 1001 the server gives
 * 12 rows on tab 0 in pages of 10, 5 on tab 1 and 1 on tab 2; 1002 gets empty lists and 4040 gets
 * failures. The tests cover paging, the detail link, the QR preview, code redemption and the
 * refusal reason.
 */
package com.drabetro.cloud.activityapply;

import static com.drabetro.cloud.TestSupport.drag;
import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.interact.DetailPicPreviewActivity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.flyco.tablayout.CommonTabLayout;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityApplyActivityTest {

    /**
     * ActivityController keeps lifecycle control after setup, so the same activity can be paused
     * and resumed, or recreated.
     */
    private ActivityController<ActivityApplyActivity> controller;
    private ActivityApplyActivity activity;

    @Before
    public void startServer() throws Exception {
        CmsServer.start();
    }

    /** Opens the screen as the Mine tab does (no extras) for the member, on the tab given once its first rows came. */
    private void open(String memberId, int tab, int rows) {
        signIn(memberId);
        controller = Robolectric.buildActivity(ActivityApplyActivity.class).setup();
        activity = controller.get();
        select(tab, rows);
    }

    private void select(int tab, int rows) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicatorView)).getChildAt(0)).getChildAt(tab).performClick();
        // list() stays null until the chosen page fragment has created its view, which is why it
        // is checked before the adapter.
        settle(() -> list() != null && list().getAdapter().getItemCount() == rows);
    }

    /** The view of the page shown. */
    private View page() {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The tag joins the pager id and the current item, e.g. "android:switcher:<id>:1" for the
        // second page.
        androidx.fragment.app.Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + pager.getCurrentItem());
        return page == null ? null : page.getView();
    }

    private RecyclerView list() {
        return page() == null ? null : page().findViewById(R.id.recyclerView);
    }

    private View row(int position) {
        // findViewByPosition returns null for rows that aren't laid out, so the row is scrolled to
        // and then waited for.
        list().scrollToPosition(position);
        settle(() -> list().getLayoutManager().findViewByPosition(position) != null);
        return list().getLayoutManager().findViewByPosition(position);
    }

    /** Drags the list, shown from the row on, down (refresh) or up (load more). */
    private void pull(int position, int dy) {
        row(position);
        // A downward drag (dy > 0) needs the list at its top, so it can't scroll by -1; an upward
        // drag needs the list at its bottom.
        settle(() -> !list().canScrollVertically(dy > 0 ? -1 : 1));
        drag(page().findViewById(R.id.smartRefreshLayout), dy);
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void tabsListTheApplicationsOfEachStatePagedAndRefreshed() {
        open("1001", 0, 10);
        assertEquals("审核通过", ((CommonTabLayout) activity.findViewById(R.id.indicatorView)).getTitleView(1).getText());
        assertEquals("活动名称 : 社区读书会第1期", text(0, R.id.actTitle));
        assertEquals("报名编号 : BM5001", text(0, R.id.actCode));
        // 10 rows, then a pull up loads 2 more to make 12; a pull down goes back to the first page
        // of 10; pulling up again gives 12, so paging starts over after a refresh.
        pull(9, -600);
        settle(() -> list().getAdapter().getItemCount() == 12);
        pull(0, 600);
        settle(() -> list().getAdapter().getItemCount() == 10);
        pull(9, -600);
        settle(() -> list().getAdapter().getItemCount() == 12);

        select(1, 5);
        select(2, 1);
        assertEquals("活动名称 : 汉马志愿者招募", text(0, R.id.actTitle));
    }

    @Test
    public void emptyAndFailedListsShowTheirState() {
        signIn("1002");
        // Built without select, the first page loads by itself; 1002 gets the empty state and 4040
        // the failed state.
        activity = Robolectric.buildActivity(ActivityApplyActivity.class).setup().get();
        settle(() -> page() != null && page().findViewById(R.id.loading_empty).isShown());
        signIn("4040");
        activity = Robolectric.buildActivity(ActivityApplyActivity.class).setup().get();
        settle(() -> page() != null && page().findViewById(R.id.loading_failed).isShown());
    }

    @Test
    public void detailOpensTheActivityPage() {
        open("1001", 0, 10);
        // getNextStartedActivity returns the recorded intent without launching the activity, so
        // its extras can be checked directly.
        row(0).findViewById(R.id.tv_toDetail).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://m.newsapp.example/activity/5001", intent.getStringExtra("url"));
        assertEquals("活动报名", intent.getStringExtra("title"));
    }

    @Test
    public void qrCodeShowsFullScreenAndTheRowIsRefreshedOnReturn() {
        open("1001", 1, 5);
        assertEquals("兑换状态 : 未核销", text(0, R.id.exchange_status));
        assertEquals("兑换码 : DW5101", text(0, R.id.exchange_code));
        ImageView qr = row(0).findViewById(R.id.iv_QRCode);
        // The QR image is set asynchronously, so the test waits for a drawable before clicking it.
        settle(() -> qr.getDrawable() != null);
        qr.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailPicPreviewActivity.class.getName(), intent.getComponent().getClassName());
        // The first photoList entry is a file path, and a non-zero length shows the QR image was
        // written to disk.
        assertTrue(new File(intent.getStringArrayListExtra("photoList").get(0)).length() > 0);

        // meanwhile the code is redeemed on the spot
        boolean[] redeemed = {false};
        // The code is redeemed through the request API while the screen stays in place, which
        // changes the server's state behind the list.
        CTMediaCloudRequest.getInstance().activityVerification(5101, 1001, "DW5101", "6688", String.class,
                new CmsSubscriber<String>(activity) {
                    public void onSuccess(String answer) {
                        // A one-element array serves as a mutable flag, since the anonymous
                        // subscriber can only capture effectively final locals.
                        redeemed[0] = true;
                    }

                    public void onFailure(String message) {
                    }
                });
        settle(() -> redeemed[0]);
        // Pausing and resuming stands for coming back from the preview; on resume the row shows
        // the redeemed state and hides its QR view.
        controller.pause().resume();
        settle(() -> text(0, R.id.exchange_status).equals("兑换状态 : 已核销"));
        assertEquals(View.GONE, row(0).findViewById(R.id.iv_QRCode).getVisibility());
    }

    @Test
    public void redeemVerifiesTheTypedCode() {
        open("1001", 1, 5);
        // The submit button of row 1 opens an AlertDialog whose custom view is the code input.
        row(1).findViewById(R.id.tv_submit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText("0000");
        // A wrong code brings the "核销码错误" toast and keeps the dialog open for another try.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(() -> "核销码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        input.setText("6688");
        // The code 6688 is accepted: the dialog closes and the row's button text changes to "已核销".
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(() -> "核销成功".equals(ShadowToast.getTextOfLatestToast()) && !dialog.isShowing());
        settle(() -> text(1, R.id.tv_submit).equals("已核销"));
    }

    @Test
    public void expiredRedeemedAndPlainRowsCannotBeRedeemed() {
        open("1001", 1, 5);
        // The latest dialog is saved first, so comparing it afterwards proves that neither click
        // opened a new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        assertEquals("兑换状态 : 已过期", text(2, R.id.exchange_status));
        row(2).findViewById(R.id.tv_submit).performClick();
        settle(() -> "兑换码已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("兑换状态 : 已核销", text(3, R.id.exchange_status));
        row(3).findViewById(R.id.tv_submit).performClick();
        settle(() -> "兑换码已核销".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, ShadowDialog.getLatestDialog());
        // Row 4 shows neither the submit button nor a QR code.
        assertFalse(row(4).findViewById(R.id.tv_submit).isShown());
        assertFalse(row(4).findViewById(R.id.iv_QRCode).isShown());
    }

    @Test
    public void refusedRowShowsTheReason() {
        open("1001", 2, 1);
        // Clicking a row on the refused tab opens a dialog with the reason, and oneBtn closes it.
        row(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("报名人数已满，感谢关注", ((TextView) dialog.findViewById(R.id.contentTV)).getText().toString());
        ((TextView) dialog.findViewById(R.id.oneBtn)).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void recreatedScreenMakesItsPagesAfresh() {
        open("1001", 1, 5);
        // recreate builds a new activity instance, so it is read again from the controller; the
        // tab index comes back as 1 and its page loads its 5 rows anew.
        controller.recreate();
        activity = controller.get();
        settle(() -> list() != null && list().getAdapter().getItemCount() == 5);
        assertEquals(1, ((CommonTabLayout) activity.findViewById(R.id.indicatorView)).getCurrentTab());
    }
}
