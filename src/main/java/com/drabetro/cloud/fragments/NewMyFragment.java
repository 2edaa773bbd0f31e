/*
 * Drives the signed-in user's personal page: it binds the page's views, shows or hides entries
 * based on template and backend switches, and shows account, grade, badge, credit and study data
 * pulled from the server. Every view click goes to one onClick switch, which opens the matching
 * screen or first sends a logged-out user to login. The avatar flow runs in order: pick camera or
 * album, crop, decode, save to a file on a worker thread, upload, then store the account. Logout
 * and account cancellation clear third-party and local login state, redraw the page and post a
 * LOGOUT event. Login, cancellation and unit selection arrive through EventBus. The request
 * handles, the cached personalConfig and the two progress dialogs are shared by these paths.
 */
package com.drabetro.cloud.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.app.ActivityCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.drabetro.cloud.activities.AboutActivity;
import com.drabetro.cloud.activities.EditAccountActivity;
import com.drabetro.cloud.activities.FiveImportNewsActivity;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.IntegarlMallActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.MultiCollectActivity;
import com.drabetro.cloud.activities.MultiCommentActivity;
import com.drabetro.cloud.activities.MyCommentListActivity;
import com.drabetro.cloud.activities.NewSettingActivity;
import com.drabetro.cloud.activities.SysMsgActivity;
import com.drabetro.cloud.activities.UserAgreementPrivacyActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.activityapply.ActivityApplyActivity;
import com.drabetro.cloud.cjy.task.activity.MyGradeActivity;
import com.drabetro.cloud.cjy.task.activity.TaskCenterActivity;
import com.drabetro.cloud.cjy.task.entity.GradeEntity;
import com.drabetro.cloud.cjy.task.entity.SignInfoEntity;
import com.drabetro.cloud.cjy.task.entity.TaskInfoEntity;
import com.drabetro.cloud.cjy.task.learn.SelectUnitActivity;
import com.drabetro.cloud.cjy.task.learn.Unit;
import com.drabetro.cloud.cjy.task.view.MineSignView;
import com.drabetro.cloud.contribute.ContributeActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.BaseMemberEntity;
import com.drabetro.cloud.entities.CancelAccountEntity;
import com.drabetro.cloud.entities.CircleNotifyNumEntity;
import com.drabetro.cloud.entities.GoodsDetailEntityData;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.PersonalConfigEntity;
import com.drabetro.cloud.entities.SocialLoginEntity;
import com.drabetro.cloud.entities.StartBottomPic;
import com.drabetro.cloud.entities.ThumbEntity;
import com.drabetro.cloud.feedback.FeedBackHomeActivity;
import com.drabetro.cloud.invite.InviteActivity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.politicalofficialaccount.activity.POAMyConsultActivity;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.FileUtlis;
import com.cmstopcloud.librarys.utils.ImageLoaderUtil;
import com.cmstopcloud.librarys.utils.MediaUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

import de.greenrobot.event.EventBus;

import lib.core.app.callback.RequestCallback;
import app.push.vendor.PushManager;
import app.share.CommentHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Registered as the click listener for every bound view, so each new clickable view needs both a
 * setOnClickListener call in initView and a case in onClick.
 */
public class NewMyFragment extends BaseFragment {

    private ImageView userIcon;
    private ImageView bottomPic;
    private TextView userName;
    private TextView integralText;
    private TextView noLoginText;
    private RelativeLayout loginInfoLayout;
    private LinearLayout activityLayout;
    private LinearLayout focusLayout;
    private LinearLayout collectLayout;
    private LinearLayout commentLayout;
    private LinearLayout sysMsgLayout;
    private LinearLayout inviteLayout;
    private RelativeLayout pushLayout;
    private RelativeLayout auditLayout;
    private RelativeLayout activityCenterLayout;
    private RelativeLayout mallLayout;
    private RelativeLayout contributionLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout aboutLayout;
    private LinearLayout feedbackTopLayout;
    private RelativeLayout unregisterLayout;
    private TextView logoutText;
    private Dialog loadingDialog;
    private MineSignView mineSignView;
    private LinearLayout signLayout;
    private LinearLayout circleLayout;
    private LinearLayout gradeLayout;
    private ImageView gradeIcon;
    private TextView gradeText;
    private LinearLayout configLayout;
    private RelativeLayout activeMsgLayout;
    private TextView taskSignText;
    private TextView fansMsgNum;
    private TextView praiseMsgNum;
    private TextView activityMsgNum;
    private RoundImageView taskIconBg;
    private LinearLayout applyLayout;
    private RelativeLayout lotteryLayout;
    private String thumbUrl;
    private XmlUtils xmlUtils;
    /**
     * Read from the "isFromActivity" argument; when true, the back arrow is shown and finishes the
     * host activity.
     */
    private boolean fromActivity;
    private RelativeLayout fansLayout;
    private RelativeLayout praiseLayout;
    private LinearLayout mealLayout;
    /**
     * Shared by the avatar upload and by on-demand personal config loads; both paths dismiss it in
     * success and failure callbacks.
     */
    private Dialog uploadDialog;
    /**
     * Holds the pending config request so the next loadPersonalConfig can cancel it first; the two
     * handles below follow the same rule for badge counts and audit rights.
     */
    private OpenCmsClient personalConfigRequest;
    private OpenCmsClient circleNotifyRequest;
    private OpenCmsClient memberAuthRequest;
    /**
     * Cached per-member link set for the list entries. It stays null until a config request
     * succeeds, and while it is null openMyListItem loads it before opening anything.
     */
    private PersonalConfigEntity personalConfig;
    private TextView affiliationText;
    private TextView totalLearnTimeText;
    private View learnLayout;
    private View integralLayout;
    private TextView integralLearnText;
    /**
     * Shared base name for the camera output (timestamp + ".jpg") and the crop output (timestamp +
     * ".png"), so it must not change between starting the camera and handling the crop result.
     */
    private long photoTimestamp;
    /**
     * Records which source the user chose (600 camera, 601 album) so the permission callback can
     * resume the same action after a grant.
     */
    private int photoRequest;
    private ImageView backIcon;
    /**
     * Crop destination; rebuilt from photoTimestamp on every activity result and read back by
     * saveCroppedAvatar.
     */
    private Uri photoUri;
    private RoundImageView aboutIconBg;
    private RoundImageView auditIconBg;
    private RoundImageView pushIconBg;
    private RoundImageView mallIconBg;
    private RoundImageView lotteryIconBg;
    private RoundImageView contributionIconBg;
    private RoundImageView settingIconBg;
    private RoundImageView feedbackIconBg;
    private RoundImageView unregisterIconBg;

    /**
     * Receives the permissions still missing after a request. An empty list means every permission
     * was granted, so the pending camera or album action is started here instead of in
     * showAvatarSourceDialog.
     */
    BaseFragment.PermissionCallback permissionCallback = new BaseFragment.PermissionCallback() {
        @Override
        public void noPermission(List<String> permissions) {
            // An album pick resumes with request code 601, and any other empty-list case reopens
            // the camera with the same timestamped file name.
            if (permissions.size() == 0 && photoRequest == 601) {
                MediaUtils.selectImageFromAlbum(NewMyFragment.this, 601);
            } else if (permissions.size() == 0) {
                MediaUtils.startCamera(NewMyFragment.this, 600, photoTimestamp + ".jpg");
            } else {
                // The explanation dialog appears only when the system will not show its own
                // rationale for the first denied permission; both buttons just dismiss it.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, permissions.get(0))) {
                    ActivityUtils.showPermDialog(currentActivity, R.string.camera_perm_dialog_msg, new DialogUtils.OnAlertDialogListener() {
                        @Override
                        public void onNegativeClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onPositiveClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.layout_new_my_fragment;
    }

    @Override
    protected void initView(View view) {
        // Views are looked up once here and kept in fields; later methods assume they are
        // non-null.
        userIcon = findView(R.id.my_user_icon);
        bottomPic = findView(R.id.bottom_pic);
        userName = findView(R.id.my_user_name);
        taskSignText = findView(R.id.my_task_sign);
        integralText = findView(R.id.tv_integral);
        noLoginText = findView(R.id.tv_no_login);
        loginInfoLayout = findView(R.id.ll_login_info);
        gradeLayout = findView(R.id.my_grade_view);
        activityLayout = findView(R.id.ll_activity);
        fansLayout = findView(R.id.ll_fans);
        focusLayout = findView(R.id.ll_focus);
        collectLayout = findView(R.id.ll_collect);
        praiseLayout = findView(R.id.ll_parise);
        commentLayout = findView(R.id.ll_comment);
        sysMsgLayout = findView(R.id.ll_sys_msg);
        pushLayout = findView(R.id.ll_push);
        inviteLayout = findView(R.id.ll_invite);
        applyLayout = findView(R.id.ll_apply);
        mealLayout = findView(R.id.ll_meal);
        feedbackTopLayout = findView(R.id.ll_feedback_top);
        activeMsgLayout = findView(R.id.ll_active_msg);
        auditLayout = findView(R.id.ll_audit);
        activityCenterLayout = findView(R.id.ll_activity_center);
        mallLayout = findView(R.id.ll_mall);
        contributionLayout = findView(R.id.ll_contribution);
        settingLayout = findView(R.id.ll_setting);
        feedbackLayout = findView(R.id.ll_feedback);
        aboutLayout = findView(R.id.ll_about);
        unregisterLayout = findView(R.id.ll_unregister);
        mineSignView = findView(R.id.mine_sign_view);
        signLayout = findView(R.id.ll_sign_view);
        circleLayout = findView(R.id.ll_circle);
        configLayout = findView(R.id.ll_config);
        logoutText = findView(R.id.tv_logout);
        backIcon = findView(R.id.iv_back);
        lotteryLayout = findView(R.id.ll_lottery);
        fansMsgNum = findView(R.id.tv_fans_msg_num);
        praiseMsgNum = findView(R.id.tv_paraise_msg_num);
        activityMsgNum = findView(R.id.tv_activity_msg_num);
        aboutIconBg = findView(R.id.icon_bg_about);
        auditIconBg = findView(R.id.icon_bg_audit);
        pushIconBg = findView(R.id.icon_bg_push);
        lotteryIconBg = findView(R.id.icon_bg_lottery);
        mallIconBg = findView(R.id.icon_bg_mall);
        contributionIconBg = findView(R.id.icon_bg_contribution);
        settingIconBg = findView(R.id.icon_bg_setting);
        feedbackIconBg = findView(R.id.icon_bg_feedback);
        unregisterIconBg = findView(R.id.icon_bg_unregister);
        taskIconBg = findView(R.id.iv_task_bg);
        // Each listener is this fragment, so taps end up in the onClick switch by view id.
        userIcon.setOnClickListener(this);
        taskSignText.setOnClickListener(this);
        noLoginText.setOnClickListener(this);
        userName.setOnClickListener(this);
        integralText.setOnClickListener(this);
        activityLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        sysMsgLayout.setOnClickListener(this);
        pushLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        applyLayout.setOnClickListener(this);
        auditLayout.setOnClickListener(this);
        activityCenterLayout.setOnClickListener(this);
        mallLayout.setOnClickListener(this);
        contributionLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        unregisterLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        loginInfoLayout.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
        activeMsgLayout.setOnClickListener(this);
        lotteryLayout.setOnClickListener(this);

        // Binds the study section (unit, total study time, credits) and makes the unit row open
        // unit selection.
        findLearnViews();

        // Draws the grade badge as a 13dp rounded rectangle filled with light gray and outlined by
        // a 1dp darker gray border.
        int cornerSize = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_13DP);
        int grayColor = getResources().getColor(R.color.color_f5f5f5);
        int borderGrayColor = getResources().getColor(R.color.color_cccccc);
        int borderSize = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP);
        gradeLayout.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(cornerSize, borderGrayColor, grayColor, borderSize));
        gradeLayout.setOnClickListener(this);
        gradeIcon = findView(R.id.my_grade_icon_view);
        gradeText = findView(R.id.my_grade_text_view);

        // With the meal card off, its slot is hidden and the top feedback entry is shown in its
        // place; with it on, feedback moves down to the lower list. In each case only the visible
        // feedback view gets a click listener.
        if (!TemplateManager.isMealCardOpen(getContext())) {
            mealLayout.setVisibility(View.GONE);
            feedbackTopLayout.setVisibility(View.VISIBLE);
            feedbackTopLayout.setOnClickListener(this);
            feedbackLayout.setVisibility(View.GONE);
        } else {
            mealLayout.setVisibility(View.VISIBLE);
            feedbackTopLayout.setVisibility(View.GONE);
            mealLayout.setOnClickListener(this);
            feedbackLayout.setVisibility(View.VISIBLE);
            feedbackLayout.setOnClickListener(this);
        }
        //抽奖开关
        if (!ActivityUtils.addBackgroundSwitch(currentActivity, 10400)) {
            lotteryLayout.setVisibility(View.GONE);
        }
        if (!ActivityUtils.addBackgroundSwitch(currentActivity, 10010)) {
            mallLayout.setVisibility(View.GONE);
        }

        //圈子开关
        if (!ActivityUtils.addBackgroundSwitch(currentActivity, 3010)) {
            circleLayout.setVisibility(View.GONE);
        }

        // Hiding the invite cell would leave the config row one cell short, so a weighted
        // placeholder keeps the remaining cells at their usual width.
        if (!ActivityUtils.addBackgroundSwitch(currentActivity, 10016)) {
            inviteLayout.setVisibility(View.GONE);
            addPlaceHolderView();
        }
        //活动报名
        if (!ActivityUtils.addBackgroundSwitch(currentActivity, 12)) {
            applyLayout.setVisibility(View.GONE);
        }
        //投稿
        if (!ActivityUtils.addBackgroundSwitch(currentActivity, 1010)) {
            contributionLayout.setVisibility(View.GONE);
        }

        showBackButton();
        loadBottomPic();

        // Created before any avatar upload or config load can call show() on it.
        uploadDialog = DialogUtils.getInstance(currentActivity).createProgressDialog(null);

        // Hands the callback to BaseFragment so checkPerms results come back to noPermission.
        setPermissionCallback(permissionCallback);
    }

    private void findLearnViews() {
        learnLayout = findView(R.id.learnLayout);
        integralLayout = findView(R.id.myIntegralLayout);
        affiliationText = findView(R.id.my_affiliation);
        // Draws the unit name with a fake bold stroke on the text paint.
        affiliationText.getPaint().setFakeBoldText(true);
        totalLearnTimeText = findView(R.id.my_total_learn_time);
        integralLearnText = findView(R.id.myIntegralLearn);
        findView(R.id.affiliationLayout).setOnClickListener(this);
    }

    /**
     * Adds a zero-width view with weight 1 so it takes one equal share of the config row, as a
     * hidden cell would have.
     */
    private void addPlaceHolderView() {
        View placeHolder = new View(currentActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        placeHolder.setLayoutParams(params);
        configLayout.addView(placeHolder);
        // Logs the child count so the extra cell can be checked in the log.
        Log.d(TAG, "addPlaceHolderView: childCount = " + configLayout.getChildCount());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        xmlUtils = XmlUtils.getInstance(currentActivity);
        // Registers the named methods as handlers for these event types, which is why afterLogin,
        // cancelAccount and afterSelectUnit are public and must keep their names.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
        EventBus.getDefault().register(this, "cancelAccount", CancelAccountEntity.class);
        EventBus.getDefault().register(this, "afterSelectUnit", Unit.class);
        Bundle arg = getArguments();
        if (arg != null) {
            // A missing arguments bundle leaves fromActivity false, so the back arrow stays
            // hidden.
            fromActivity = arg.getBoolean("isFromActivity", false);
        }
    }

    @Override
    protected void afterViewInit() {
        // Tints icons first, then draws the locally stored account and starts a server refresh of
        // the member record.
        applyThemeColor();
        refreshAccountInfo();
        loadMemberInfo();

        // Used by doLogout and cancelAccount; it must exist before either can run.
        loadingDialog = DialogUtils.getInstance(currentActivity).createProgressDialog(null);
    }

    private void showBackButton() {
        if (fromActivity) {
            backIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the template's bottom banner only when it has a picture address; otherwise the banner
     * is removed from layout.
     */
    private void loadBottomPic() {
        StartBottomPic startPic = TemplateManager.getStartBottomPic(currentActivity);
        if (startPic == null || TextUtils.isEmpty(startPic.getPic())) {
            bottomPic.setVisibility(View.GONE);
            return;
        }

        bottomPic.setVisibility(View.VISIBLE);
        GlideImageLoader.getInstance(currentActivity).displayImage(startPic.getPic(), bottomPic, ImageOptionsUtils.getGlideOptions(1));

        // The click opens the banner's link and title in LinkActivity, captured from the same
        // template entry that supplied the picture.
        bottomPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(currentActivity, LinkActivity.class);
                intent.putExtra("url", startPic.getUrl());
                intent.putExtra("title", startPic.getTitle());
                currentActivity.startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilt before the result code is checked so that case 602 reads the same .png path the
        // crop step wrote to.
        photoUri = Uri.fromFile(new File(FileUtlis.IMAGE_FLODER_PATH + photoTimestamp + ".png"));
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The camera wrote timestamp + ".jpg"; it is cropped to a 1:1 square into the .png
                // destination, with result code 602.
                case 600:
                    Uri sourceUri = Uri.fromFile(new File(FileUtlis.IMAGE_FLODER_PATH + photoTimestamp + ".jpg"));
                    MediaUtils.startUCrop(this, 602, sourceUri, photoUri, 1, 1, true);
                    break;
                case 601:
                    // An album pick supplies its content Uri in the result intent and goes through
                    // the same square crop.
                    MediaUtils.startUCrop(this, 602, data.getData(), photoUri, 1, 1, true);
                    break;
                case 602:
                    // The crop has finished, so the .png at photoUri now holds the square avatar.
                    processCroppedPhoto();
                    break;
            }
        }
    }

    /**
     * The cropped .png is decoded into memory inside saveCroppedAvatar before this delete runs, so
     * removing the temp file does not affect the upload, which reads a separately named copy.
     */
    private void processCroppedPhoto() {
        saveCroppedAvatar();
        FileUtlis.deleteFile(FileUtlis.IMAGE_FLODER_PATH + photoTimestamp + ".png");
    }

    private void saveCroppedAvatar() {
        // The current time in milliseconds names the copy that is uploaded, so it differs from the
        // crop file that is deleted afterwards.
        final String fileName = System.currentTimeMillis() + "";
        Bitmap tempBitmap = null;
        if (photoUri != null) {
            // Try-with-resources closes the stream even when decoding fails; an IOException leaves
            // tempBitmap null and leads to the failure toast.
            try (InputStream inputStream = currentActivity.getContentResolver().openInputStream(photoUri)) {
                tempBitmap = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (tempBitmap != null) {
            // The dialog opens on the UI thread before the worker starts, and each path below
            // dismisses it.
            uploadDialog.show();
            final Bitmap bitmap = tempBitmap;
            // Writing the bitmap happens off the UI thread; the upload call and the failure toast
            // are posted back with runOnUiThread.
            new Thread() {
                @Override
                public void run() {
                    try {
                        ImageLoaderUtil.saveBitmapToFile(currentActivity, bitmap, fileName);
                        // The bitmap is freed only after the file is written and is not used
                        // again.
                        bitmap.recycle();
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Uploads the file at the image folder plus the timestamp name
                                // plus ".png".
                                uploadAvatar(FileUtlis.IMAGE_FLODER_PATH + fileName + ".png");
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadDialog.dismiss();
                                showToast(R.string.select_photo_fail);
                            }
                        });
                    }
                }
            }.start();
        } else {
            showToast(R.string.select_photo_fail);
        }
    }

    /**
     * 打开列表
     *
     * @param type 0.动态 、1.关注、2.收藏、3.获赞、4.评论回复、5.圈子内容审核、6.粉丝、7.评论
     */
    private void openMyListItem(int type) {
        // Every list entry needs a login; a logged-out tap goes to the default login screen and
        // opens nothing.
        if (!ActivityUtils.isLogin(currentActivity)) {
            ActivityUtils.startLoginActivity(currentActivity, LoginType.DEFAULT_TYPE);
            return;
        }
        // On the first tap the config is fetched with this type, and its success callback opens
        // the entry; later taps open it directly from the cache.
        if (personalConfig == null) {
            uploadDialog.show();
            loadPersonalConfig(type);
        } else {
            openConfigLink(type);
        }
    }

    private void loadPushReadStatus() {
        SharePreferenceHelper.getPushListReaded(currentActivity);
    }

    /**
     * 选择头像
     */
    private void showAvatarSourceDialog() {
        // Option 0 is the camera and option 1 the album; each records photoRequest first so a
        // delayed permission grant resumes the right action.
        DialogUtils dialogUtils = DialogUtils.getInstance(currentActivity);
        dialogUtils.showAlertDialogOption(getString(R.string.open_camera), getString(R.string
                .open_gallery), true, new DialogUtils.OnAlertDialogOptionListener() {
            @Override
            public void onClickOption(int which) {
                switch (which) {
                    case 0:
                        photoRequest = 600;
                        // A fresh timestamp per camera shot keeps the .jpg and .png names paired
                        // for this capture.
                        photoTimestamp = System.currentTimeMillis();
                        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // checkPerms returning true means everything is already granted; otherwise
                        // the result comes back through permissionCallback.
                        if (checkPerms(permissions)) {
                            MediaUtils.startCamera(NewMyFragment.this, 600, photoTimestamp + ".jpg");
                        }
                        break;
                    case 1:
                        photoRequest = 601;
                        if (checkPerms(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                            MediaUtils.selectImageFromAlbum(NewMyFragment.this, 601);
                        }
                        break;
                }
            }
        });
    }

    //同步头像
    private void uploadAvatar(String path) {
        // An empty path stops here with a toast and no request.
        if (StringUtils.isEmpty(path)) {
            showToast(R.string.thumb_isnull);
            return;
        }
        // The upload is keyed by the stored member id; progress callbacks are ignored.
        CTMediaCloudRequest.getInstance().uploadAccountThumb(AccountUtils.getMemberId(currentActivity), path, ThumbEntity.class, new UploadSubscriber<ThumbEntity>() {
            @Override
            public void onSuccess(ThumbEntity thumbEntity) {
                // On success the new thumb is set on the stored account, shown at once, then saved
                // and announced through saveAccountEntity.
                uploadDialog.dismiss();
                AccountEntity entity = AccountUtils.getAccountEntity(currentActivity);
                entity.setThumb(thumbEntity.getThumb());
                imageLoader.displayImage(thumbEntity.getThumb(), userIcon);
                saveAccountEntity(entity);
            }

            @Override
            public void onLoading(long count, long current) {
            }

            @Override
            public void onFailure(Throwable throwable) {
                uploadDialog.dismiss();
                showToast(R.string.requestfail);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Read once per tap; each branch that needs login either opens its screen or starts login
        // with a type that afterLogin may use to reopen it.
        boolean isLogin = AccountUtils.isLogin(currentActivity);
        switch (v.getId()) {
            case R.id.ll_feedback:
            case R.id.ll_feedback_top:
                if (isLogin) {
                    startActivityWithAnimation(FeedBackHomeActivity.class);
                } else {
                    // FEEDBACK login type makes afterLogin open the feedback home after a
                    // successful login.
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.FEEDBACK);
                }
                break;
            case R.id.iv_back:
                // Only reachable when the back arrow is shown, which showBackButton allows only
                // when the page was opened from an activity.
                currentActivity.finish();
                break;
            case R.id.my_task_sign:
                startActivityWithAnimation(TaskCenterActivity.class);
                AnimationUtil.setActivityAnimation(currentActivity, 0);
                break;
            case R.id.my_user_icon:
                if (isLogin) {
                    showAvatarSourceDialog();
                } else {
                    // Avatar editing needs an account, so a logged-out tap on the picture goes to
                    // login.
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
                }
                break;
            case R.id.my_user_name:
            case R.id.tv_no_login:
                if (isLogin) {
                    startActivityWithAnimation(EditAccountActivity.class);
                } else {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
                }
                break;
            case R.id.ll_about:
                startActivityWithAnimation(AboutActivity.class);
                break;
            case R.id.ll_activity:
                openMyListItem(0);
                break;
            case R.id.ll_apply:
                if (isLogin) {
                    startActivityWithAnimation(ActivityApplyActivity.class);
                    AnimationUtil.setActivityAnimation(currentActivity, 0);
                } else {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
                }
                break;
            case R.id.ll_active_msg:
                openMyListItem(4);
                break;
            case R.id.ll_audit:
                openMyListItem(5);
                break;
            case R.id.ll_collect:
                openMyListItem(2);
                break;
            case R.id.ll_fans:
                openMyListItem(6);
                break;
            case R.id.ll_focus:
                openMyListItem(1);
                break;
            case R.id.ll_push:
                // Opening the push list also marks it read and records the open time in seconds
                // (milliseconds divided by 1000).
                startActivity(new Intent(currentActivity, FiveImportNewsActivity.class));
                AnimationUtil.setActivityAnimation(currentActivity, 0);
                SharePreferenceHelper.setPushListReaded(currentActivity, true);
                SharePreferenceHelper.setPushListStartDate(currentActivity, System.currentTimeMillis() / 1000);
                break;
            case R.id.ll_parise:
                openMyListItem(3);
                break;
            case R.id.ll_comment:
                openMyListItem(7);
                break;
            case R.id.ll_sys_msg:
                if (isLogin) {
                    startActivityWithAnimation(SysMsgActivity.class);
                } else {
                    // MYCOMMENT login type makes afterLogin open the comment list after a
                    // successful login instead of the system messages.
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.MYCOMMENT);
                }
                break;

            case R.id.ll_invite:
                Intent intent = new Intent();
                intent.setClass(currentActivity, InviteActivity.class);
                startActivity(intent);

                break;
            case R.id.ll_setting:
                startActivityWithAnimation(NewSettingActivity.class);
                break;
            case R.id.ll_unregister:
                if (isLogin) {
                    // Reuses the shared intent variable declared in the invite case, since switch
                    // cases share one scope.
                    intent = new Intent(currentActivity, UserAgreementPrivacyActivity.class);
                    intent.putExtra("title", 3);
                    startActivity(intent);
                } else {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
                }
                break;
            case R.id.ll_mall:
                startActivityWithAnimation(IntegarlMallActivity.class);
                break;
            case R.id.ll_contribution:
                if (isLogin) {
                    startActivityWithAnimation(ContributeActivity.class);
                } else {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.CONTRIBUTE);
                }
                break;
            case R.id.tv_logout:
                // Asks for confirmation first; the logout request runs only from the dialog's
                // positive button.
                showLogoutConfirm(AccountUtils.getMemberId(currentActivity));
                break;
            case R.id.my_grade_view:
                startActivityWithAnimation(MyGradeActivity.class);
                AnimationUtil.setActivityAnimation(currentActivity, 0);
                break;
            case R.id.ll_meal:
                // Opens the meal-card page at a fixed address in LinkActivity, with no login
                // check.
                Intent mealIntent = new Intent(currentActivity, LinkActivity.class);
                mealIntent.putExtra("title", getResources().getString(R.string.my_meal_card));
                mealIntent.putExtra("url", "http://console.canteen.example/app/");
                currentActivity.startActivity(mealIntent);
                AnimationUtil.setActivityAnimation(currentActivity, 0);
                break;
            case R.id.affiliationLayout:
                startActivityWithAnimation(SelectUnitActivity.class);
                AnimationUtil.setActivityAnimation(currentActivity, 0);
                break;
            case R.id.ll_lottery:
                // Builds the lottery address from the splash config base plus a fixed query, then
                // opens it in LinkActivity with appid -3, the share button hidden and credit
                // counting off.
                String cloudlotteryUrl = AppData.getInstance().getSplashStartEntity(currentActivity).getConfig().getCloudlotteryUrl();
                Intent lotteryIntent = new Intent(currentActivity, LinkActivity.class);
                lotteryIntent.putExtra("url", cloudlotteryUrl + "/#/?siteid=10702");
                lotteryIntent.putExtra("title", getResources().getString(R.string.prize_draw_title));
                lotteryIntent.putExtra("appid", -3);
                lotteryIntent.putExtra("isShareVisi", false);
                lotteryIntent.putExtra("isCountIntegarl", false);
                startActivity(lotteryIntent);
                break;
        }
    }

    /**
     * 初始化个人信息
     */
    private void refreshAccountInfo() {
        // A null stored account is treated as logged out and switches the page to its guest state.
        AccountEntity accountEntity = AccountUtils.getAccountEntity(currentActivity);
        if (accountEntity != null) {
            // The grade badge appears only when the account has a level with a non-empty name.
            if (accountEntity.getLevel() != null && !TextUtils.isEmpty(accountEntity.getLevel().getName())) {
                GradeEntity gradeEntity = accountEntity.getLevel();
                gradeLayout.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance(currentActivity).displayImage(gradeEntity.getIcon_url(), gradeIcon, ImageOptionsUtils.getGlideOptions(30));
                gradeText.setText(gradeEntity.getName());
            } else {
                gradeLayout.setVisibility(View.GONE);
            }
            // Each refresh of a logged-in account re-queries audit rights and badge counts and
            // preloads the config with type -1, which caches it without opening any page.
            loadMemberAuth();
            loadCircleNotifyNums(accountEntity.getMemberid());
            loadPersonalConfig(-1);
            if (!TextUtils.isEmpty(accountEntity.getThumb())) {
                imageLoader.displayImage(accountEntity.getThumb(), userIcon, ImageOptionsUtils.getHeadOptions());
            } else {
                userIcon.setImageResource(R.drawable.icon_head);
            }

            unregisterLayout.setVisibility(View.VISIBLE);
            logoutText.setVisibility(View.VISIBLE);
            noLoginText.setVisibility(View.GONE);
            loginInfoLayout.setVisibility(View.VISIBLE);
            // Kept in step with the shown avatar and cleared to null on logout.
            thumbUrl = accountEntity.getThumb();
            userName.setText(accountEntity.getNickname());
        } else {
            // Guest state: personal sections and all three badges are hidden and the default head
            // image is shown.
            learnLayout.setVisibility(View.GONE);
            gradeLayout.setVisibility(View.GONE);
            unregisterLayout.setVisibility(View.VISIBLE);
            auditLayout.setVisibility(View.GONE);
            logoutText.setVisibility(View.GONE);
            userIcon.setImageResource(R.drawable.icon_head);
            noLoginText.setVisibility(View.VISIBLE);
            loginInfoLayout.setVisibility(View.GONE);
            fansMsgNum.setVisibility(View.GONE);
            praiseMsgNum.setVisibility(View.GONE);
            activityMsgNum.setVisibility(View.GONE);
            // Clears the host tab's unread total when it is the home activity, since a guest has
            // no badges.
            if (currentActivity instanceof HomeAppFiveActivity) {
                ((HomeAppFiveActivity) currentActivity).updateUnreadCount(0);
            }
        }
    }

    /**
     * 用户注销账号
     *
     * @param entity 账号信息实体
     */
    public void cancelAccount(CancelAccountEntity entity) {
        // Events whose isCancel is false are ignored, so nothing is cleared.
        if (!entity.isCancel()) {
            return;
        }
        integralText.setVisibility(View.GONE);
        loadingDialog.dismiss();
        // Runs the same teardown as a successful logout: push logout, third-party sign-out, local
        // clear, redraw, then the LOGOUT event.
        PushManager.Companion.onLogout(currentActivity);
        try {
            // Any exception from the share platforms is only printed, so the local account is
            // still cleared.
            Platform[] platforms = ShareSDK.getPlatformList();
            for (Platform platform : platforms) {
                if (platform.isAuthValid()) {
                    platform.removeAccount(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AccountUtils.clearAccount(currentActivity);
        refreshAccountInfo();
        notifyLogout();
    }

    private void openConfigLink(int type) {
        // Type -1 marks a preload from refreshAccountInfo, so only the caching in
        // loadPersonalConfig happens.
        if (type == -1) {
            return;
        }
        // Saved posts open in their own activity with the config's collect address rather than in
        // the shared web page.
        if (type == 2) {
            Intent intent = new Intent(currentActivity, MultiCollectActivity.class);
            intent.putExtra("url", personalConfig.getUrl_collect_post());
            startActivity(intent);
            return;
        }
        String url = "";
        String title = "";
        // Types 3, 4 and 6 also hide their badge, since opening the list counts as reading it. A
        // type outside 0 to 7 matches no case and opens LinkActivity with an empty url and title.
        switch (type) {
            //0: 动态;1: 关注;2: 收藏;3: 获赞;4: 评论回复;5:  圈子内容审核;6: 粉丝;7: 我的评论
            case 0:
                url = personalConfig.getUrl_dynamic();
                title = "动态";
                break;
            case 1:
                url = personalConfig.getUrl_follow();
                title = "关注";
                break;
            case 2:
                url = personalConfig.getUrl_collect_post();
                title = "收藏";
                break;
            case 3:
                praiseMsgNum.setVisibility(View.GONE);
                url = personalConfig.getUrl_digg();
                title = "获得点赞";
                break;
            case 4:
                activityMsgNum.setVisibility(View.GONE);
                url = personalConfig.getUrl_relpy();
                title = "评论回复";
                break;
            case 5:
                url = personalConfig.getUrl_audit();
                title = "圈子内容审核";
                break;
            case 6:
                fansMsgNum.setVisibility(View.GONE);
                url = personalConfig.getUrl_fans();
                title = "粉丝";
                break;
            case 7:
                //我的评论
                Intent intent = new Intent(currentActivity, MultiCommentActivity.class);
                intent.putExtra("url", personalConfig.getUrl_comment_post());
                startActivity(intent);
                return;
        }

        // Each remaining type opens its config address in LinkActivity under the fixed title
        // chosen above.
        Intent intent = new Intent(currentActivity, LinkActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void loadCircleNotifyNums(String memberId) {
        // Cancels any count request still in flight so a stale reply cannot overwrite newer
        // badges.
        if (circleNotifyRequest != null) {
            circleNotifyRequest.cancelRequests();
        }
        circleNotifyRequest = CTMediaCloudRequest.getInstance().getCircleNotifyNums(memberId, CircleNotifyNumEntity.class, new CmsSubscriber<CircleNotifyNumEntity>(currentActivity) {
            @Override
            public void onSuccess(CircleNotifyNumEntity circleNotifyNumEntity) {
                // A null body hides all three badges, the same as a failure.
                if (circleNotifyNumEntity == null) {
                    fansMsgNum.setVisibility(View.GONE);
                    praiseMsgNum.setVisibility(View.GONE);
                    activityMsgNum.setVisibility(View.GONE);
                    return;
                }
                int fannum = circleNotifyNumEntity.getFans();
                if (fannum > 0) {
                    fansMsgNum.setVisibility(View.VISIBLE);
                    // Counts above 9 are capped in the badge text: 12 shows "9+", 3 shows "3", and
                    // 0 or less hides the badge.
                    fansMsgNum.setText(fannum > 9 ? "9+" : (fannum + ""));
                } else {
                    fansMsgNum.setVisibility(View.GONE);
                }
                int parisenum = circleNotifyNumEntity.getDigg();
                if (parisenum > 0) {
                    praiseMsgNum.setVisibility(View.VISIBLE);
                    praiseMsgNum.setText(parisenum > 9 ? "9+" : (parisenum + ""));
                } else {
                    praiseMsgNum.setVisibility(View.GONE);
                }
                int replynum = circleNotifyNumEntity.getReply();
                if (replynum > 0) {
                    activityMsgNum.setVisibility(View.VISIBLE);
                    activityMsgNum.setText(replynum > 9 ? "9+" : (replynum + ""));
                } else {
                    activityMsgNum.setVisibility(View.GONE);
                }
                // The host tab gets the raw total without the cap, e.g. 12 fans + 3 likes + 0
                // replies = 15.
                if (currentActivity instanceof HomeAppFiveActivity) {
                    ((HomeAppFiveActivity) currentActivity).updateUnreadCount(fannum + parisenum + replynum);
                }
            }

            @Override
            public void onFailure(String message) {
                fansMsgNum.setVisibility(View.GONE);
                praiseMsgNum.setVisibility(View.GONE);
                activityMsgNum.setVisibility(View.GONE);
            }
        });
    }

    private void loadMemberIntegral() {
        String memberId = AccountUtils.getMemberId(currentActivity);
        CTMediaCloudRequest.getInstance().requestMemberIntegral(memberId, GoodsDetailEntityData.class, new CmsSubscriber<GoodsDetailEntityData>(currentActivity) {
            @Override
            public void onSuccess(GoodsDetailEntityData goodsDetailEntityData) {
                if (goodsDetailEntityData != null) {
                    // Credits are shown only when the matching backend switch is on and the server
                    // value is not the string "0"; in both cases the value is still written to the
                    // stored account.
                    if (ActivityUtils.addBackgroundSwitch(currentActivity, 10010)
                            && !"0".equals(goodsDetailEntityData.getCredits())) {
                        integralText.setVisibility(View.VISIBLE);
                        String credits = goodsDetailEntityData.getCredits();
                        integralText.setText(getString(R.string.my_integral, credits));
                        integralLearnText.setText(createNumberUnitText(credits, getResources().getString(R.string.credits)));
                    }
                    AccountEntity entity = AccountUtils.getAccountEntity(currentActivity);
                    entity.setCredits(goodsDetailEntityData.getCredits());
                    AccountUtils.setAccountEntity(currentActivity, entity);
                }
                // Called even for a null body, where updateLearnInfo returns without changing the
                // study section.
                updateLearnInfo(goodsDetailEntityData);
            }

            @Override
            public void onFailure(String message) {
                // A failed credit request hides both the inline credits and the study credit
                // block.
                hideIntegral();
            }
        });
    }

    private void doLogout(String memberId) {
        // The dialog blocks further taps until the logout request answers; failure shows the
        // server message and keeps the account.
        loadingDialog.show();
        CTMediaCloudRequest.getInstance().loginOut(memberId, BaseMemberEntity.class, new CmsSubscriber<BaseMemberEntity>(currentActivity) {
            @Override
            public void onSuccess(BaseMemberEntity baseMemberEntity) {
                // Local state is cleared only after the server confirms the logout.
                PushManager.Companion.onLogout(currentActivity);
                loadingDialog.dismiss();
                try {
                    Platform[] platforms = ShareSDK.getPlatformList();
                    for (Platform platform : platforms) {
                        if (platform.isAuthValid()) {
                            platform.removeAccount(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AccountUtils.clearAccount(currentActivity);
                // The avatar address is dropped before the redraw so the guest state holds no
                // account image.
                thumbUrl = null;
                refreshAccountInfo();
                notifyLogout();
            }

            @Override
            public void onFailure(String message) {
                loadingDialog.dismiss();
                showToast(message);
            }
        });
    }

    /**
     * Takes the member id when the tap happens, so the request is sent for the account shown when
     * the dialog opened.
     */
    private void showLogoutConfirm(final String memberId) {
        DialogUtils.getInstance(currentActivity).createAlertDialog(null, getString(R.string.logout), null, null, new DialogUtils.OnAlertDialogListener() {
            @Override
            public void onNegativeClick(Dialog dialog, View view) {
                dialog.dismiss();
            }

            @Override
            public void onPositiveClick(Dialog dialog, View view) {
                dialog.dismiss();
                doLogout(memberId);
            }
        }).show();
    }

    private void loadPersonalConfig(final int type) {
        // A newer config load cancels the previous one, so only the latest type is opened.
        if (personalConfigRequest != null) {
            personalConfigRequest.cancelRequests();
        }

        personalConfigRequest = CTMediaCloudRequest.getInstance().requestPersonalConfig(AccountUtils.getMemberId(currentActivity), PersonalConfigEntity.class, new CmsSubscriber<PersonalConfigEntity>(currentActivity) {
            @Override
            public void onSuccess(PersonalConfigEntity result) {
                // The preload path (type -1) never shows the dialog, so it is dismissed only when
                // showing.
                if (uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
                // A null result leaves the cache null, so the next list tap fetches the config
                // again.
                personalConfig = result;
                if (personalConfig != null) {
                    openConfigLink(type);
                }
            }

            @Override
            public void onFailure(String message) {
                // On failure the cache stays as it was and nothing opens; the user must tap again.
                if (uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
            }
        });
    }

    /**
     * Skipped when no member id is stored; a successful reply replaces the stored account and
     * redraws the page, which starts its follow-up requests again.
     */
    private void loadMemberInfo() {
        String memberid = AccountUtils.getMemberId(currentActivity);
        if (TextUtils.isEmpty(memberid)) {
            return;
        }
        CTMediaCloudRequest.getInstance().getMember(memberid, SocialLoginEntity.class, new CmsSubscriber<SocialLoginEntity>(currentActivity) {
            @Override
            public void onSuccess(SocialLoginEntity entity) {
                // A missing body or info leaves the stored account unchanged.
                if (entity == null || entity.getInfo() == null) {
                    return;
                }
                AccountUtils.setAccountEntity(currentActivity, entity.getInfo());
                refreshAccountInfo();
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    private void loadMemberAuth() {
        // Cancels an earlier audit-rights query so only the latest reply sets the audit entry.
        if (memberAuthRequest != null) {
            memberAuthRequest.cancelRequests();
        }
        String memberId = AccountUtils.getMemberId(currentActivity);
        memberAuthRequest = CTMediaCloudRequest.getInstance().getMemberAuth(memberId, PersonalConfigEntity.class, new CmsSubscriber<PersonalConfigEntity>(currentActivity) {
            @Override
            public void onSuccess(PersonalConfigEntity data) {
                if (data == null) {
                    return;
                }
                // The audit entry is visible only when the flag is exactly 1.
                int is = data.getIs();
                auditLayout.setVisibility(is == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }


    private void loadSignInfo() {
        // Does nothing while the sign area is hidden, so loadTaskInfo must make it visible before
        // calling this.
        if (signLayout.getVisibility() == View.GONE) {
            return;
        }
        String memberId = AccountUtils.getMemberId(currentActivity);
        // Uses a background subscriber; failures are ignored and the sign view keeps its last
        // state.
        CTMediaCloudRequest.getInstance().requestSignInfo(memberId, SignInfoEntity.class, new CmsBackgroundSubscriber<SignInfoEntity>(currentActivity) {
            @Override
            public void onSuccess(SignInfoEntity signInfoEntity) {
                mineSignView.setSignInfo(signInfoEntity);
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    private void loadTaskInfo() {
        CTMediaCloudRequest.getInstance().requestTaskInfo(TaskInfoEntity.class, new CmsBackgroundSubscriber<TaskInfoEntity>(currentActivity) {
            @Override
            public void onSuccess(TaskInfoEntity taskInfoEntity) {
                if (taskInfoEntity != null) {
                    // The task entry and the sign area are switched separately, and sign info is
                    // fetched only when the sign area is shown.
                    boolean taskShow = taskInfoEntity.getTaskShow();
                    boolean signShow = taskInfoEntity.getSignShow();
                    signLayout.setVisibility(signShow ? View.VISIBLE : View.GONE);
                    taskSignText.setVisibility(taskShow ? View.VISIBLE : View.GONE);
                    if (signShow) {
                        loadSignInfo();
                    }
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Saves the account, then posts a successful LOGIN event. This fragment registered afterLogin
     * for that event type, so it redraws too.
     */
    private void saveAccountEntity(AccountEntity entity) {
        AccountUtils.setAccountEntity(currentActivity, entity);
        EventBus.getDefault().post(new LoginAccountEntity(LoginType.LOGIN, true));
    }

    private void applyThemeColor() {
        // One theme color fills every icon background, and it is painted onto the logout button's
        // existing background drawable with SRC_ATOP.
        int themeColor = ActivityUtils.getThemeColor(currentActivity);
        aboutIconBg.setBackgroundColor(themeColor);
        auditIconBg.setBackgroundColor(themeColor);
        pushIconBg.setBackgroundColor(themeColor);
        mallIconBg.setBackgroundColor(themeColor);
        lotteryIconBg.setBackgroundColor(themeColor);
        contributionIconBg.setBackgroundColor(themeColor);
        settingIconBg.setBackgroundColor(themeColor);
        feedbackIconBg.setBackgroundColor(themeColor);
        unregisterIconBg.setBackgroundColor(themeColor);
        taskIconBg.setBackgroundColor(themeColor);
        logoutText.getBackground().setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Used both for guests and after a failed credit request.
     */
    private void hideIntegral() {
        integralText.setVisibility(View.GONE);
        integralLayout.setVisibility(View.GONE);
    }

    /**
     * Refreshes the sign area before telling other subscribers about the logout.
     */
    protected void notifyLogout() {
        loadSignInfo();
        EventBus.getDefault().post(new LoginAccountEntity(LoginType.LOGOUT, true));
    }

    public void afterLogin(LoginAccountEntity entity) {
        // Failed logins are ignored; a success redraws the page and then reopens the screen the
        // login was started from.
        if (entity.isSuccess) {
            // Reports the login to the comment helper with an empty callback, so its result is not
            // used here.
            CommentHelper.onLogin(currentActivity, new RequestCallback() {

            });
            refreshAccountInfo();
            // Follows the local redraw with a server fetch that redraws again when it returns.
            loadMemberInfo();
            LoginType type = entity.loginType;
            if (type == LoginType.MYCOMMENT) {
                startActivity(new Intent(currentActivity, MyCommentListActivity.class));
                AnimationUtil.setActivityAnimation(currentActivity, 0);
            } else if (type == LoginType.POA_MY_CONSULT) {
                startActivityWithAnimation(POAMyConsultActivity.class);
            } else if (type == LoginType.FEEDBACK) {
                startActivityWithAnimation(FeedBackHomeActivity.class);
            }
        }
    }

    /**
     * Called by name through EventBus, so the annotation keeps the method from being renamed or
     * removed by code shrinking.
     */
    @Keep
    public void afterSelectUnit(Unit unit) {
        // A null unit leaves the shown unit name unchanged.
        if (unit == null) {
            return;
        }
        affiliationText.setText(unit.getName());
    }

    private void updateLearnInfo(GoodsDetailEntityData entity) {
        // A null body changes nothing; an empty unit name hides the whole study section.
        if (entity == null) {
            return;
        }
        String unitName = entity.getUnit_name();
        if (TextUtils.isEmpty(unitName)) {
            learnLayout.setVisibility(View.GONE);
            return;
        }
        learnLayout.setVisibility(View.VISIBLE);
        // Stores the unit name on the account before showing it and the study time.
        AccountUtils.setAccountUnit(currentActivity, unitName);
        affiliationText.setText(unitName);
        showLearnTime(entity.getLearning_time());
    }

    /**
     * Treats time as milliseconds. For example, 5,400,000 gives 90 minutes, which splits into 1
     * hour and 30 minutes and shows as "1" hour then "30" minutes.
     */
    private void showLearnTime(Long time) {
        int minute = 0;
        int hour = 0;
        if (time > 60) {
            minute = (int) (time / 1000 / 60);
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        // Cleared first because the minutes are appended, so an earlier value does not pile up
        // across refreshes.
        totalLearnTimeText.setText("");
        if (hour > 0) {
            totalLearnTimeText.setText(createNumberUnitText(String.valueOf(hour), getResources().getString(R.string.hour)));
        }
        totalLearnTimeText.append(createNumberUnitText(String.valueOf(minute), getResources().getString(R.string.minute)));
        // When study data is present, the credit block inside the study section replaces the
        // inline credit text.
        integralText.setVisibility(View.GONE);
        integralLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the number bold and draws the unit at 10dp. For "90" with a two-character unit, bold
     * covers 0 to 2 and the size covers 2 to 4.
     */
    private SpannableStringBuilder createNumberUnitText(String number, String unit) {
        String text = number + unit;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP)), number.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Used for most navigation so each screen opens with the same transition.
     */
    private void startActivityWithAnimation(Class<?> cls) {
        startActivity(new Intent(currentActivity, cls));
        AnimationUtil.setActivityAnimation(currentActivity, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads counts, credits and task state through the same path as a tab
        // switch.
        onTabResumeFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the three registrations in initData so no events are delivered after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTabResumeFragment() {
        // Returns when the fragment has no host activity yet, since every step below needs it.
        if (currentActivity == null) {
            return;
        }
        // Guests get the credit views hidden; logged-in users get fresh badge counts and credits.
        // Push read status and task info are loaded in both cases.
        if (!AccountUtils.isLogin(currentActivity)) {
            hideIntegral();
        } else {
            loadCircleNotifyNums(AccountUtils.getMemberId(currentActivity));
            loadMemberIntegral();
        }
        loadPushReadStatus();
        loadTaskInfo();
    }

}
