package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragments' template: the view comes from getLayoutId(); initData(savedInstanceState), initView(view) and
 * afterViewInit() run in that order once it is made. The tab host calls the tab hooks when its tab is left or shown.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /** Told, after the permissions checkPerms asked for were answered, which were refused (none: all granted). */
    public interface PermissionCallback {
        void noPermission(List<String> permissions);
    }

    private static final int PERMISSION_REQUEST = 0x7e;
    private PermissionCallback permissionCallback;

    protected final String TAG = getClass().getSimpleName();
    protected Activity currentActivity;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        currentActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
        initView(view);
        afterViewInit();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) getView().findViewById(id);
    }

    @Override
    public void onPause() {
        super.onPause();
        onFragmentPause();
    }

    public void onTabResumeFragment() {
    }

    public void onTabPauseFragment() {
    }

    public void onFragmentPause() {
    }

    public void setPermissionCallback(PermissionCallback callback) {
        permissionCallback = callback;
    }

    /** Whether the permissions are all granted; if not, those missing are asked for and the answer goes to the callback. */
    protected boolean checkPerms(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(currentActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST && permissionCallback != null) {
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(permissions[i]);
                }
            }
            permissionCallback.noPermission(refused);
        }
    }

    /** The title of the fragment's page under tabs (none: the pager's own). */
    public String getPageTitle() {
        return null;
    }

    /** Cancels a request still in flight (null: none made). */
    protected void cancelApiRequest(OpenCmsClient request) {
        if (request != null) {
            request.cancelRequests();
        }
    }

    protected void showToast(int messageRes) {
        ToastUtils.show(currentActivity, messageRes);
    }

    protected void showToast(String message) {
        ToastUtils.show(currentActivity, message);
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView(View view);

    protected abstract void afterViewInit();
}
