/*
 * Collects a real name, an ID number, a city and district choice and up to three photos (ID front,
 * ID back and an optional retired-soldier card), then uploads the photos one by one and submits
 * the form with the returned URLs. Clicks go through onClick, and each photo button sets
 * currentImageIndex before the picker opens so that onActivityResult knows which slot gets the
 * chosen file. Submitting runs validateAndSubmit, uploadImages, the handler's message 300,
 * startUpload and then a chain of uploadNextFile calls that drains uploadFiles from its head. When
 * the queue is empty, submitCertification reads the upload results from ImagePicker.uploadedFiles
 * by position and sends the request. The city and district lists all come from settingBean, which
 * is read from the launching intent's "setting" extra.
 */
package com.drabetro.cloud.rongjun.code;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.share.ErrorHandler;
import app.share.ImagePicker;
import app.share.ImageUploadHelper;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.cloud.rongjun.code.entity.RongJunSettingBean;
import com.drabetro.cloud.rongjun.code.entity.RongJunShengQingBean;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.cloud.utils.wheelview.OnWheelChangedListener;
import com.drabetro.cloud.utils.wheelview.WheelView;
import com.drabetro.cloud.utils.wheelview.adapter.ArrayWheelAdapter;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.FileUtlis;
import com.cmstopcloud.librarys.utils.MediaUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 荣军证认证界面
 */
public class RongJunCertification2Activity extends BaseActivity implements OnWheelChangedListener {

    private EditText nameEditText;
    private EditText identityNumEditText;
    private TextView areaTextView;

    private Dialog areaDialog;
    private WheelView cityWheel;
    private WheelView countryWheel;

    /**
     * Set only when the area dialog's confirm button is pressed.
     */
    private String selectedCity, selectedCountry;
    /**
     * Position of the city wheel that was last used to fill the country wheel.
     */
    private int cityIndex;

    private RongJunSettingBean settingBean;
    private ImageView oneImageView;
    private ImageView twoImageView;

    private ImageView retiredCardImageView;

    /**
     * Local file paths from the camera or album for the ID front, ID back and retired card. Front
     * and back are required, and the retired card may stay empty.
     */
    private String frontImageUrl;
    private String backImageUrl;
    private String retiredImageUrl;

    private Dialog progressDialog;

    private Dialog uploadProgressDialog;
    private ProgressBar progressBar;
    private TextView progressMessageView;

    /**
     * City and district joined by one space, for example "A" and "B" become "A B". It stays empty
     * until the user confirms a choice, and submitCertification splits it back on that space.
     */
    private String selectName;

    /**
     * 0 means the ID front, 1 the ID back and 2 the retired card. It is set before the picker
     * opens and read when the result comes back.
     */
    private int currentImageIndex = 0;

    /**
     * Upload queue whose head is always the file being sent. A file is removed only after a
     * successful upload, so a retry resends the same head.
     */
    private List<UploadFileEntity> uploadFiles = new ArrayList<UploadFileEntity>();
    /**
     * The path of each upload attempt is added when the attempt starts and removed again if it
     * fails.
     */
    private List<String> uploadedPaths = new ArrayList<String>();
    private List<String> districtNames = new ArrayList<String>();

    /**
     * Number of files in this submission, 2 or 3, used to scale the progress bar.
     */
    private int uploadCount = 0;

    /**
     * The dialog and its wheels are built only on first use and then reused, so the wheel
     * positions stay the same between openings.
     */
    private void showAreaDialog() {

        if (areaDialog == null) {
            areaDialog = new Dialog(this, R.style.custom_dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_area, null);
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    areaDialog.dismiss();
                }
            });

            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Confirm reads whatever the wheels show now. The city position picks a
                    // DistrictsBean, and the country position picks a name from that bean's own
                    // district list.
                    RongJunSettingBean.DistrictsBean districtsBean = settingBean.getDistricts().get(cityWheel.getCurrentItem());
                    selectedCity = districtsBean.getName();
                    selectedCountry = districtsBean.getDistricts().get(countryWheel.getCurrentItem());
                    areaDialog.dismiss();
                    selectName = new StringBuilder(selectedCity).append(" ").append(selectedCountry).toString();
                    areaTextView.setText(selectName);
                    areaTextView.setTextColor(getResources().getColor(R.color.color_333333));
                }
            });
            cityWheel = view.findViewById(R.id.city);
            cityWheel.setWheelForeground(R.drawable.bg_area_wheel);
            countryWheel = view.findViewById(R.id.country);
            countryWheel.setWheelForeground(R.drawable.bg_area_wheel);
            // Runs after both wheels are found, because initCityWheel also fills the country
            // wheel.
            initCityWheel();
            areaDialog.setContentView(view);
            // Stretches the content to the screen width and pins the window to the bottom, so the
            // picker shows as a bottom sheet.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = DeviceUtils2.getScreenWidth(this);
            view.setLayoutParams(params);
            areaDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        areaDialog.show();
    }


    /**
     * Built once and reused. Back and outside touches cannot cancel it, so only the upload
     * callbacks close it.
     */
    private void showUploadProgressDialog() {

        if (uploadProgressDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_horizontalprogressdialog, null);
            progressBar = view.findViewById(R.id.horizontal_progressbar);
            progressBar.setMax(100);
            progressBar.setProgress(0);
            progressMessageView = view.findViewById(R.id.horizontal_progress_message);
            uploadProgressDialog = new Dialog(this, R.style.custom_dialog);
            uploadProgressDialog.setCancelable(false);
            uploadProgressDialog.setCanceledOnTouchOutside(false);
            uploadProgressDialog.setContentView(view);
        }
        uploadProgressDialog.show();
    }


    private void showPhotoChoiceDialog() {
        DialogUtils.getInstance(this).showAlertDialogOption(getString(R.string.open_camera), getString(R.string.open_gallery), true, new DialogUtils.OnAlertDialogOptionListener() {
            @Override
            public void onClickOption(int index) {
                // Option 0 opens the camera and option 1 the gallery, each asking for a single
                // image.
                switch (index) {
                    case 0:
                        ImagePicker.openPicker(RongJunCertification2Activity.this, 1, true);
                        break;
                    case 1:
                        ImagePicker.openPicker(RongJunCertification2Activity.this, 1, false);
                        break;
                }
            }
        });
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops. The retired-card photo
     * is not checked, so it is optional.
     */
    private void validateAndSubmit() {
        if (TextUtils.isEmpty(nameEditText.getText().toString())) {
            ToastUtils.show(activity, getString(R.string.input_correct_real_name));
        } else if (!isIdentityNumberValid()) {
            ToastUtils.show(activity, getString(R.string.input_correct_identity_number));
        } else if (TextUtils.isEmpty(selectName)) {
            ToastUtils.show(activity, "请选择户籍");
        } else if (TextUtils.isEmpty(frontImageUrl) || TextUtils.isEmpty(backImageUrl)) {
            ToastUtils.show(activity, "请上传身份证的正反面");
        } else {
            uploadImages();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int currentValue) {
        // A new city refills the country wheel and resets it to item 0, so the country position
        // always refers to the current city's list.
        if (wheel == cityWheel) {
            updateCountryWheel();
            cityWheel.invalidateWheel(false);
        } else if (wheel == countryWheel) {
            countryWheel.invalidateWheel(false);
        }
    }

    /**
     * If the current city has a null district list, the country wheel keeps its previous adapter.
     */
    private void updateCountryWheel() {

        countryWheel.setVisibleItems(6);
        countryWheel.addChangedListener(this);

        cityIndex = cityWheel.getCurrentItem();
        List<String> countrys = settingBean.getDistricts().get(cityIndex).getDistricts();
        if (countrys != null) {
            ArrayWheelAdapter<String> countryAdapter = new ArrayWheelAdapter<String>(this, countrys.toArray(new String[0]));
            countryAdapter.setTextColor(getResources().getColor(R.color.color_747474));
            countryAdapter.setTextSize(15);
            countryWheel.setViewAdapter(countryAdapter);
            countryWheel.setCurrentItem(0);
        }

    }

    @Override
    protected void afterViewInit() {
        buildDistrictNames();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            settingBean = (RongJunSettingBean) getIntent().getSerializableExtra("setting");
        }
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_rongjun_code_certification;
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle("崇军码");
        nameEditText = findView(R.id.nameETView);
        identityNumEditText = findView(R.id.identityNumETView);
        areaTextView = findView(R.id.spinner);
        oneImageView = findView(R.id.oneIV);
        twoImageView = findView(R.id.twoIV);
        retiredCardImageView = findView(R.id.retiredCardIV);

        // The activity itself is the click listener, and onClick dispatches by view id.
        findView(R.id.idFaceView).setOnClickListener(this);
        findView(R.id.idNationalView).setOnClickListener(this);
        findView(R.id.retiredCardView).setOnClickListener(this);
        findView(R.id.applyBtn).setOnClickListener(this);
        areaTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.applyBtn:
                validateAndSubmit();
                break;
            case R.id.idFaceView:
                currentImageIndex = 0;
                showPhotoChoiceDialog();
                break;
            case R.id.idNationalView:
                currentImageIndex = 1;
                showPhotoChoiceDialog();
                break;
            case R.id.retiredCardView:
                currentImageIndex = 2;
                showPhotoChoiceDialog();
                break;
            case R.id.spinner:
                showAreaDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either branch writes the chosen path into the slot that currentImageIndex names and
        // shows it as a preview.
        switch (requestCode) {
            // 拍照返回
            case ImagePicker.REQUEST_CAMERA:
                // A cancelled camera result changes nothing.
                if (resultCode != RESULT_OK) {
                    break;
                }
                // The camera always saves to the image folder path plus
                // ImagePicker.cameraFileName, and that same path becomes the slot's file.
                MediaUtils.afterCamera(this, FileUtlis.IMAGE_FLODER_PATH + ImagePicker.cameraFileName);
                switch (currentImageIndex) {
                    case 0:
                        frontImageUrl = FileUtlis.IMAGE_FLODER_PATH + ImagePicker.cameraFileName;
                        showPickedImage(oneImageView, frontImageUrl);
                        break;
                    case 1:
                        backImageUrl = FileUtlis.IMAGE_FLODER_PATH + ImagePicker.cameraFileName;
                        showPickedImage(twoImageView, backImageUrl);
                        break;
                    case 2:
                        retiredImageUrl = FileUtlis.IMAGE_FLODER_PATH + ImagePicker.cameraFileName;
                        showPickedImage(retiredCardImageView, retiredImageUrl);
                        break;
                }
                break;
            // 相册选择返回
            case ImagePicker.REQUEST_ALBUM:
                if (data != null) {
                    // Only the first picked photo is used, and a missing or empty list leaves
                    // every slot unchanged.
                    List<String> photos = data.getStringArrayListExtra("selectPhotos");
                    if (photos == null || photos.size() == 0) {
                        return;
                    }
                    switch (currentImageIndex) {
                        case 0:
                            frontImageUrl = photos.get(0);
                            showPickedImage(oneImageView, frontImageUrl);
                            break;
                        case 1:
                            backImageUrl = photos.get(0);
                            showPickedImage(twoImageView, backImageUrl);
                            break;
                        case 2:
                            retiredImageUrl = photos.get(0);
                            showPickedImage(retiredCardImageView, retiredImageUrl);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 荣军证认证提交
     */
    private void submitCertification() {

        // Positions 0, 1 and 2 match the queue order from uploadImages: front, back, then the
        // retired card if there is one.
        String frontUrl = ImagePicker.uploadedFiles.get(0).getUrl();
        String backUrl = ImagePicker.uploadedFiles.get(1).getUrl();
        // With no retired-card photo, retiredUrl keeps that empty value and is sent as is.
        String retiredUrl = retiredImageUrl;
        if (!TextUtils.isEmpty(retiredImageUrl)) {
            retiredUrl = ImagePicker.uploadedFiles.get(2).getUrl();
        }
        // Splits the "city district" string that the area confirm button built.
        String[] area = selectName.split(" ");
        String city = area[0];
        String district = area[1];
        CTMediaCloudRequest.getInstance().requestRongJunSubmit2(AccountUtils.getMemberId(this), nameEditText.getText().toString(), identityNumEditText.getText().toString(), city, district, frontUrl, backUrl, retiredUrl, RongJunShengQingBean.class,
                new ErrorInfoSubscriber<RongJunShengQingBean>(getApplicationContext()) {
                    @Override
                    public void onSuccess(RongJunShengQingBean shengQingBean) {
                        LogUtils.e(TAG, "onSuccess>>" + shengQingBean.isState());
                        // Both outcomes close the progress dialog before reporting the result.
                        progressDialog.dismiss();
                        showToast(R.string.send_success);
                        finishActi(activity, 1);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        LogUtils.e(TAG, "onFailure>>" + e.getMessage());
                        progressDialog.dismiss();
                        ErrorHandler.handleError(activity, e);
                    }
                });
    }

    /**
     * 上传图片
     */
    private void uploadImages() {
        // This dialog covers the preparation step, and startUpload replaces it with the
        // progress-bar dialog.
        progressDialog.show();
        uploadFiles.clear();
        uploadFiles.add(new UploadFileEntity(frontImageUrl, "image", 0));
        uploadFiles.add(new UploadFileEntity(backImageUrl, "image", 1));
        // uploadCount must match the number of queued files, or the progress math in onLoading
        // goes off.
        if (TextUtils.isEmpty(retiredImageUrl)) {
            uploadCount = 2;
        } else {
            uploadFiles.add(new UploadFileEntity(retiredImageUrl, "image", 2));
            uploadCount = 3;
        }
        // The helper is given message code 300 and uploadHandler, and uploading starts only when
        // that message arrives.
        ImageUploadHelper.prepareUploadFiles(this, uploadFiles, 300, uploadHandler);
    }

    /**
     * Ignores every message except code 300, the one handed to prepareUploadFiles.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 300) {
                startUpload();
            }
        }
    };

    private void startUpload() {
        progressDialog.dismiss();
        showUploadProgressDialog();
        // Resets the bar for each new submission, because the dialog is reused.
        progressBar.setProgress(0);
        progressMessageView.setText(getString(R.string.aleady_upload) + "0%");
        uploadNextFile();
    }

    /**
     * 上传失败，提示用户重试
     */
    private void showUploadFailDialog() {
        // The failed file is still at the head of the queue. Its index plus one gives a 1-based
        // number, so a failed ID back (index 1) is reported as 2.
        UploadFileEntity entity = uploadFiles.get(0);
        int index = entity.getIndex() + 1;
        String message = String.format(getString(R.string.image_attach_upload_fail), index);
        Dialog messageDialog = DialogUtils.getInstance(this).createAlertDialog(null, message, getString(R.string.continue_to_upload), null, new DialogUtils.OnAlertDialogListener() {

            @Override
            public void onPositiveClick(Dialog dialog, View view) {
                // Retrying reopens the progress dialog and resends the same head file. Choosing
                // the negative button only closes this dialog.
                showUploadProgressDialog();
                uploadNextFile();
            }

            @Override
            public void onNegativeClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.show();
    }

    private void uploadNextFile() {
        // Each call uploads only the head of the queue, and the next call is made from onSuccess.
        UploadFileEntity entity = uploadFiles.get(0);
        uploadedPaths.add(entity.getPath());
        CTMediaCloudRequest.getInstance().uploadRongJunFile(entity.getType(), entity.getPath(), 1, 1510, FileEntity.class, new UploadSubscriber<FileEntity>() {
            @Override
            public void onSuccess(FileEntity uploaded) {
                // A non-null result gets the local path and type copied onto it, is added to
                // ImagePicker.uploadedFiles and then removed from the queue.
                if (uploaded != null) {
                    UploadFileEntity entity = uploadFiles.get(0);
                    uploaded.setPath(entity.getPath());
                    uploaded.setFile_identifier(entity.getType());
                    ImagePicker.uploadedFiles.add(uploaded);
                    uploadFiles.remove(0);
                }
                // An empty queue ends the chain by closing the dialog, deleting backup files and
                // submitting. A null result with files left goes to onFailure, which shows the
                // retry dialog for the same head.
                if (uploadFiles.isEmpty()) {//文件上传结束,提交数据
                    uploadProgressDialog.dismiss();
                    MediaUtils.deleteBakFile();
                    submitCertification();
                } else if (uploaded != null) {
                    uploadNextFile();
                } else {
                    onFailure(null);
                }
            }

            @Override
            public void onLoading(long current, long total) {
                // Progress is the share of the current file plus the share of files already done.
                // For example, with 3 files, 2 still queued, current 50 and total 100, that gives
                // 50*100/300 = 16 plus (3-2)*100/3 = 33, which is 49.
                float progress = current * 100L / (total * uploadCount) + (uploadCount - uploadFiles.size()) * 100 / uploadCount;
                progressBar.setProgress((int) progress);
                progressMessageView.setText(getString(R.string.aleady_upload) + progress + "%");
            }

            @Override
            public void onFailure(Throwable t) {
                uploadProgressDialog.dismiss();
                // Removes the path added for this failed attempt, so a retry adds it only once.
                uploadedPaths.remove(uploadedPaths.size() - 1);
                showUploadFailDialog();
            }
        });
    }

    private boolean isIdentityNumberValid() {
        return StringUtils.isIdentityNumber(identityNumEditText.getText().toString().trim());
    }

    private void showPickedImage(ImageView imageView, String path) {
        imageView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f4f4f4));
        ImageLoaderUtils.displayImage(this, "file://" + path, imageView, R.drawable.loading_default_bg, ImageOptionsUtils.getListOptions(9));
        onImageShown();
    }

    private void onImageShown() {
    }

    /**
     * 构建户籍名
     */
    private void buildDistrictNames() {
        // Prefixes each city name with the setting's district name and a space.
        List<RongJunSettingBean.DistrictsBean> districts = settingBean.getDistricts();
        for (int i = 0; i < districts.size(); i++) {
            districtNames.add(settingBean.getDistrictName() + " " + districts.get(i).getName());
        }
    }

    /**
     * Fills the city wheel with every DistrictsBean name in order. It then calls
     * updateCountryWheel so the country wheel matches the city shown at first.
     */
    private void initCityWheel() {
        cityWheel.setVisibleItems(6);
        cityWheel.addChangedListener(this);

        List<RongJunSettingBean.DistrictsBean> districts = settingBean.getDistricts();
        if (districts != null) {
            String[] citys = new String[districts.size()];
            for (int i = 0; i < districts.size(); i++) {

                citys[i] = districts.get(i).getName();
            }
            ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(this, citys);
            cityAdapter.setTextColor(getResources().getColor(R.color.color_747474));
            cityAdapter.setTextSize(15);

            cityWheel.setViewAdapter(cityAdapter);
        }

        updateCountryWheel();
    }
}
