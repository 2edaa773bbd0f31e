// Stand-in for the data-binding compiler's generated DataBinderMapperImpl (androidx.databinding, made at build time by
// the Android Gradle plugin, which this build doesn't run): the binding class of each data-binding layout.
package androidx.databinding;

import android.view.View;

import com.linker.hbyt.R;
import com.wondertek.cj_yun.databinding.ActivityQrcodeBindLoginBinding;

class DataBinderMapperImpl {

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T getDataBinder(View root, int layoutId) {
        if (layoutId == R.layout.aty_qrcode_bind_login_layout) {
            return (T) new ActivityQrcodeBindLoginBinding(root);
        }
        throw new IllegalArgumentException("not a data-binding layout: " + root.getResources().getResourceName(layoutId));
    }
}
