// Stand-in for Huawei Scan Kit's HmsScanBase (not served by Maven Central): the QR code type.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = 1;
}
