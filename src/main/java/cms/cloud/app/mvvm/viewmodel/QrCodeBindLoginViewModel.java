/*
 * Drives the QR sign-in screen from the code field. Any change to code, and the constructor
 * itself, calls show, which swaps the title and which of the two layouts is visible. The bind
 * button hands the account fields and the scanned code to ScanToLoginEngine, and the done button
 * closes the activity.
 */
package cms.cloud.app.mvvm.viewmodel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.mvvm.model.ScanToLoginEngine;
import com.linker.hbyt.R;
import com.wondertek.cj_yun.databinding.ActivityQrcodeBindLoginBinding;

/**
 * The QR sign-in screen: code 0 asks for the CMS cloud account to bind to the member, then signs the scanned page in
 * (ScanToLoginEngine); code 1 confirms the page is signed in.
 */
public class QrCodeBindLoginViewModel {

    public final ObservableInt code = new ObservableInt();
    private final ActivityQrcodeBindLoginBinding binding;
    /**
     * Read only when the bind button is clicked, so setQrCodeStr may be called after the
     * constructor.
     */
    private String qrCodeStr;

    public QrCodeBindLoginViewModel(Activity activity, ActivityQrcodeBindLoginBinding binding) {
        this.binding = binding;
        code.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                show();
            }
        });
        binding.bindButton.setOnClickListener(v -> {
            String loginName = binding.loginNameView.getText().toString().trim();
            // The password is not trimmed, unlike the login name; if either is empty, only a toast
            // is shown.
            String password = binding.passwordView.getText().toString();
            if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(password)) {
                ToastUtils.show(activity, R.string.qrcode_bind_empty);
            } else {
                new ScanToLoginEngine(activity, qrCodeStr).bindAccount(loginName, password);
            }
        });
        binding.doneButton.setOnClickListener(v -> activity.finish());
        show();
    }

    public void setQrCodeStr(String qrCodeStr) {
        this.qrCodeStr = qrCodeStr;
    }

    private void show() {
        // Any code other than 0 shows the signed-in layout.
        boolean bind = code.get() == 0;
        binding.titleView.setTitle(bind ? R.string.qrcode_bind_title : R.string.qrcode_login_title);
        binding.bindLayout.setVisibility(bind ? View.VISIBLE : View.GONE);
        binding.loginLayout.setVisibility(bind ? View.GONE : View.VISIBLE);
    }
}
