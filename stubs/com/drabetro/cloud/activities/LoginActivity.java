// Stand-in for the app's sign-in service (its phone, password and social sign-in can't be had here): a screen that
// signs in the member whose id is typed, as the CMS stand-in knows it, then posts the sign-in event with the type it was
// opened for, so the entry that asked can go on.
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.SocialLoginEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;

import de.greenrobot.event.EventBus;

public class LoginActivity extends BaseActivity {

    private EditText memberId;
    private LoginType type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        type = (LoginType) getIntent().getSerializableExtra("login_type");
    }

    @Override
    protected void initView() {
        memberId = findView(R.id.login_member_id);
        findView(R.id.login_button).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        CTMediaCloudRequest.getInstance().getMember(memberId.getText().toString().trim(), SocialLoginEntity.class,
                new CmsSubscriber<SocialLoginEntity>(this) {
                    @Override
                    public void onSuccess(SocialLoginEntity entity) {
                        AccountUtils.setAccountEntity(LoginActivity.this, entity.getInfo());
                        EventBus.getDefault().post(new LoginAccountEntity(type, true));
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtils.show(LoginActivity.this, message);
                    }
                });
    }
}
