// Stand-in for xUtils 3's HttpManager (org.xutils, not served by any registry).
package org.xutils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public interface HttpManager {

    <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback);
}
