// Stand-in for xUtils 3's RequestParams (org.xutils, not served by any registry): a request's URL and body parameters,
// text and files; with files, or when set multipart, the body is sent as multipart/form-data.
package org.xutils.http;

import org.xutils.common.util.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final String uri;
    private final List<KeyValue> stringParams = new ArrayList<>();
    private final List<KeyValue> fileParams = new ArrayList<>();
    private boolean multipart;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void addBodyParameter(String name, String value) {
        stringParams.add(new KeyValue(name, value));
    }

    public void addBodyParameter(String name, File file) {
        fileParams.add(new KeyValue(name, file));
    }

    /** The text parameters, in the order they were added. */
    public List<KeyValue> getStringParams() {
        return new ArrayList<>(stringParams);
    }

    public List<KeyValue> getFileParams() {
        return new ArrayList<>(fileParams);
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    public boolean isMultipart() {
        return multipart || !fileParams.isEmpty();
    }
}
