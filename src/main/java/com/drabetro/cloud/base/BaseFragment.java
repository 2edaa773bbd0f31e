package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The fragments' template: the view comes from getLayoutId(); initData(savedInstanceState), initView(view) and
 * afterViewInit() run in that order once it is made. The tab host calls the tab hooks when its tab is left or shown.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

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
