// Stand-in for Huawei Scan Kit's WriterException (not served by Maven Central).
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {

    public WriterException(String message) {
        super(message);
    }
}
