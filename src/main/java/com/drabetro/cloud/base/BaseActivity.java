package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The screens' template: onCreate sets the content view from getLayoutId(), then calls
 * initData(savedInstanceState), initView() and afterViewInit() in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    protected final String TAG = getClass().getSimpleName();
    protected Activity activity;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView();
        initStatusBar();
        initData(savedInstanceState);
        initView();
        afterViewInit();
    }

    protected void setContentView() {
        setContentView(getLayoutId());
    }

    public void initStatusBar() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    protected void showToast(int messageRes) {
        ToastUtils.show(this, messageRes);
    }

    protected void showToast(String message) {
        ToastUtils.show(this, message);
    }

    /** Cancels a request still in flight (null: none made). */
    protected void cancelApiRequest(OpenCmsClient request) {
        if (request != null) {
            request.cancelRequests();
        }
    }

    /** Hears touches on the views it is set on; by default lets them through. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /** Hides the soft keyboard, if shown. */
    protected void closeKeyboard() {
        View focused = getCurrentFocus();
        if (focused != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /** Closes the screen; type 1 slides it out to the right. */
    public void finishActi(Activity activity, int type) {
        activity.finish();
        if (type == 1) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
        }
    }

    /** Opens the screen of that class. */
    public void startActi(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void afterViewInit();
}
