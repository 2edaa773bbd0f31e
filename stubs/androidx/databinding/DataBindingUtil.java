// Stand-in for the data-binding runtime's DataBindingUtil (androidx.databinding, not served by Maven Central): sets the
// activity's content from the layout and returns the layout's binding (DataBinderMapperImpl).
package androidx.databinding;

import android.app.Activity;
import android.view.ViewGroup;

public class DataBindingUtil {

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return DataBinderMapperImpl.getDataBinder(content.getChildAt(0), layoutId);
    }
}
