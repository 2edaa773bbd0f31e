// Stand-in for xUtils 3's KeyValue (org.xutils, not served by any registry): one parameter of a request.
package org.xutils.common.util;

public class KeyValue {

    public final String key;
    public final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
