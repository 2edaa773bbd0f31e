/*
 * Drives the second certification screen under Robolectric against the local CmsServer and reads
 * the member's record back from it. The main test taps apply before each field is filled and
 * checks the refusal toasts in order: name, ID number, area, then ID photos. Photos come by two
 * routes that the helpers mirror. The camera's result has no data, so its photo is read from a
 * file written first. The album passes through PhotoPickActivity and a content URI served by the
 * shadow content resolver. Each test signs in as its own member ID.
 */
package com.drabetro.cloud.rongjun.code;

import static com.drabetro.cloud.TestSupport.keepStorageOfThePicturesFolder;
import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cmstopcloud.librarys.utils.FileUtlis;
import com.drabetro.cloud.rongjun.code.entity.RongJunSettingEntity;
import com.drabetro.cloud.utils.wheelview.WheelView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import app.share.ImagePicker;
import app.share.PhotoPickActivity;
import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class RongJunCertification2ActivityTest {

    private RongJunCertification2Activity activity;

    /**
     * Taps apply and gives settle the condition that the newest toast reads exactly this message.
     */
    private void applyRefusedWith(String message) {
        activity.findViewById(R.id.applyBtn).performClick();
        settle(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the photo box and chooses the option (0 camera, 1 album): the picker screen it starts. */
    private ShadowActivity.IntentForResult pickPhoto(int boxId, int option) {
        activity.findViewById(boxId).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void validatesPicksAndSubmitsTheCertification() throws Exception {
        keepStorageOfThePicturesFolder();
        CmsServer.start();
        signIn("1905");
        // Two cities with two districts each, so each wheel has a second entry to turn to.
        RongJunSettingEntity setting = FastJsonTools.createJsonBean("{\"districtName\":\"湖北省\",\"districts\":["
                + "{\"name\":\"武汉市\",\"districts\":[\"江岸区\",\"武昌区\"]},{\"name\":\"宜昌市\",\"districts\":[\"西陵区\",\"夷陵区\"]}]}",
                RongJunSettingEntity.class);
        activity = Robolectric.buildActivity(RongJunCertification2Activity.class,
                new Intent().putExtra("setting", setting)).setup().get();

        applyRefusedWith("请输入真实姓名");
        ((EditText) activity.findViewById(R.id.nameETView)).setText("江卫民");
        ((EditText) activity.findViewById(R.id.identityNumETView)).setText("420106198503070027");
        // This ID number differs from the accepted one only in its last digit, and the screen
        // refuses it.
        applyRefusedWith("请输入正确的身份证号");
        ((EditText) activity.findViewById(R.id.identityNumETView)).setText("420106198503070026");
        applyRefusedWith("请选择户籍");

        TextView area = activity.findViewById(R.id.spinner);
        area.performClick();
        // Index 1 on each wheel picks the second city and then that city's second district.
        // Confirm writes both names, joined by a space, into the area text.
        ShadowDialog.getLatestDialog().<WheelView>findViewById(R.id.city).setCurrentItem(1);
        ShadowDialog.getLatestDialog().<WheelView>findViewById(R.id.country).setCurrentItem(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("宜昌市 夷陵区", area.getText().toString());
        applyRefusedWith("请上传身份证的正反面");

        byte[] photo = photo();
        ShadowActivity.IntentForResult camera = pickPhoto(R.id.idFaceView, 0);
        assertEquals(103, camera.requestCode);
        // The camera answers with a null data intent, so the photo bytes are written beforehand
        // into the pictures folder under ImagePicker.cameraFileName, where the screen is expected
        // to find them on RESULT_OK.
        Files.write(new File(FileUtlis.IMAGE_FLODER_PATH, ImagePicker.cameraFileName).toPath(), photo);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult album = pickPhoto(R.id.idNationalView, 1);
        assertEquals(104, album.requestCode);
        // A real PhotoPickActivity is built from the forwarded intent. The activity it starts is
        // answered with a content URI whose stream the shadow resolver serves from the same bytes.
        // The picker's own result is then passed back as the answer to request 104.
        PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, album.intent).setup().get();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(activity).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        activity.findViewById(R.id.applyBtn).performClick();
        // Submission runs the uploads and the form request, so the test waits for the screen to
        // finish before it reads the success toast.
        settle(() -> activity.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String record = recordOf("1905");
        // The record must hold state 0, the district picked on the wheel and a photo address under
        // /upload/. The record's text is the failure message.
        assertTrue(record, record.contains("\"state\":0") && record.contains("\"district\":\"夷陵区\"")
                && record.contains("/upload/"));
    }

    /** Opens the screen for the member with the name, ID number and area filled in. */
    private void openFilledIn(String memberId) throws Exception {
        keepStorageOfThePicturesFolder();
        CmsServer.start();
        signIn(memberId);
        RongJunSettingEntity setting = FastJsonTools.createJsonBean(
                "{\"districtName\":\"湖北省\",\"districts\":[{\"name\":\"武汉市\",\"districts\":[\"江岸区\"]}]}", RongJunSettingEntity.class);
        activity = Robolectric.buildActivity(RongJunCertification2Activity.class,
                new Intent().putExtra("setting", setting)).setup().get();
        ((EditText) activity.findViewById(R.id.nameETView)).setText("江卫民");
        ((EditText) activity.findViewById(R.id.identityNumETView)).setText("420106198503070026");
        // Confirming the area dialog without turning its wheels keeps the first city and district,
        // the only ones this setting offers. Both photo boxes stay empty.
        activity.findViewById(R.id.spinner).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /** The member's RongJun record, as the CMS keeps it. */
    private String recordOf(String memberId) {
        // A one-element array lets the anonymous subscriber hand the JSON out. Settle is given the
        // condition that it has been set, and onFailure leaves it null.
        String[] record = new String[1];
        CTMediaCloudRequest.getInstance().requestRongJunCommon(memberId, String.class, new CmsSubscriber<String>(activity) {
            @Override
            public void onSuccess(String json) {
                record[0] = json;
            }

            @Override
            public void onFailure(String message) {
            }
        });
        settle(() -> record[0] != null);
        return record[0];
    }

    private static byte[] photo() throws Exception {
        try (InputStream in = CmsServer.class.getResourceAsStream("pic/cover.jpg")) {
            return in.readAllBytes();
        }
    }

    /** The camera, for the box: the photo taken, or none (closed without one). */
    private void shoot(int boxId, byte[] photo) throws Exception {
        ShadowActivity.IntentForResult camera = pickPhoto(boxId, 0);
        // With no photo, nothing is written and RESULT_CANCELED is sent, as from a camera closed
        // without a shot.
        if (photo != null) {
            Files.write(new File(FileUtlis.IMAGE_FLODER_PATH, ImagePicker.cameraFileName).toPath(), photo);
        }
        shadowOf(activity).receiveResult(camera.intent, photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, null);
    }

    /** The album, for the box: the photo picked (saved as <time>_0.jpg). */
    private void pickFromAlbum(int boxId, byte[] photo) {
        ShadowActivity.IntentForResult album = pickPhoto(boxId, 1);
        PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, album.intent).setup().get();
        Uri picked = Uri.parse("content://media/external/images/media/8");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(activity).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void aCameraClosedWithoutAPhotoLeavesTheBoxEmpty() throws Exception {
        openFilledIn("1906");
        shoot(R.id.idFaceView, null);
        pickFromAlbum(R.id.idNationalView, photo());
        // The album filled the back, but the cancelled camera left the front empty, so apply still
        // refuses for the photos.
        applyRefusedWith("请上传身份证的正反面");
    }

    @Test
    public void anUploadGivenUpAndAppliedForAgainSendsEachPhotoOnceInItsPlace() throws Exception {
        openFilledIn("1907");
        shoot(R.id.idFaceView, photo());
        pickFromAlbum(R.id.idNationalView, photo());
        // Appending a path segment to the cms.base.url system property points the next requests
        // where they fail. The upload stops, and the screen shows a dialog whose positive button
        // offers to continue the upload.
        System.setProperty("cms.base.url", System.getProperty("cms.base.url") + "gone/");
        activity.findViewById(R.id.applyBtn).performClick();
        AlertDialog[] failed = new AlertDialog[1];
        settle(() -> (failed[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && failed[0].isShowing()
                && "继续上传".equals(failed[0].getButton(AlertDialog.BUTTON_POSITIVE).getText().toString()));
        failed[0].getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // the network is back, the member adds a photo
        // The test relies on starting CmsServer again to give the second apply a working address.
        CmsServer.start();
        pickFromAlbum(R.id.retiredCardView, photo());
        activity.findViewById(R.id.applyBtn).performClick();
        settle(() -> activity.isFinishing());
        String record = recordOf("1907");
        // The retired field of the record's data object must name a file ending in _0.jpg, the
        // pattern album picks are saved under. This shows the card added after the abandoned
        // upload reaches its own field.
        assertTrue(record, JSON.parseObject(record).getJSONObject("data").getString("retired").contains("_0.jpg"));
    }
}
