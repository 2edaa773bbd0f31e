// Stand-in for the binding class the data-binding compiler generates for the QR sign-in layout
// (aty_qrcode_bind_login_layout, whose <data class="ActivityQrcodeBindLoginBinding">): one field per view with an id.
package com.wondertek.cj_yun.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.drabetro.cloud.views.TitleView;
import com.linker.hbyt.R;

public class ActivityQrcodeBindLoginBinding extends ViewDataBinding {

    public final TitleView titleView;
    public final View bindLayout;
    public final EditText loginNameView;
    public final EditText passwordView;
    public final View bindButton;
    public final View loginLayout;
    public final View doneButton;

    /**
     * Generated bindings come from static bind or inflate instead.
     */
    public ActivityQrcodeBindLoginBinding(View root) {
        titleView = root.findViewById(R.id.titleView);
        bindLayout = root.findViewById(R.id.bindLayout);
        loginNameView = root.findViewById(R.id.loginNameView);
        passwordView = root.findViewById(R.id.passwordView);
        bindButton = root.findViewById(R.id.bindButton);
        loginLayout = root.findViewById(R.id.loginLayout);
        doneButton = root.findViewById(R.id.doneButton);
    }
}
