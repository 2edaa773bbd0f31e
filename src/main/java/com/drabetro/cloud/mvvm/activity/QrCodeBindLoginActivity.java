/*
 * A screen that receives a mode integer and a scanned login code string, and hands both to a new
 * QrCodeBindLoginViewModel bound to the inflated layout. The static start method packs both values
 * into the intent. The screen reads them on first load and again whenever a new intent reaches the
 * running instance.
 */
package com.drabetro.cloud.mvvm.activity;

import android.content.Context;
import android.content.Intent;

import com.drabetro.cloud.mvvm.base.DataBindingBaseActivity;
import com.linker.hbyt.R;
import com.wondertek.cj_yun.databinding.ActivityQrcodeBindLoginBinding;

import cms.cloud.app.mvvm.viewmodel.QrCodeBindLoginViewModel;

public class QrCodeBindLoginActivity extends DataBindingBaseActivity<ActivityQrcodeBindLoginBinding> {

    /**
     * A null intent falls back to mode 0 and a null code string. Each call builds a fresh view
     * model, so a later intent replaces the earlier state rather than merging with it.
     */
    private void handleIntent(Intent intent) {
        int code = 0;
        String codeStr = null;
        if (intent != null) {
            code = intent.getIntExtra("code", 0);
            codeStr = intent.getStringExtra("qrCodeStr");
        }
        QrCodeBindLoginViewModel viewModel = new QrCodeBindLoginViewModel(this, binding);
        viewModel.code.set(code);
        viewModel.setQrCodeStr(codeStr);
    }

    /**
     * The extra keys written here must match the ones handleIntent reads back.
     */
    public static void start(Context context, int bindOrLogin, String qrCodeStr) {
        Intent intent = new Intent(context, QrCodeBindLoginActivity.class);
        intent.putExtra("code", bindOrLogin);
        intent.putExtra("qrCodeStr", qrCodeStr);
        context.startActivity(intent);
    }

    @Override
    public void loadData() {
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_qrcode_bind_login_layout;
    }
}
