// Stand-in for Huawei Scan Kit's HmsBuildBitmapOption (not served by Maven Central): error correction and logo.
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;

/**
 * Holds only the error correction level and the logo, unlike Scan Kit's option, which also sets
 * the code's colours and margin.
 */
public class HmsBuildBitmapOption {

    public enum ErrorCorrectionLevel { L, M, Q, H }

    public final ErrorCorrectionLevel errorCorrection;
    public final Bitmap logo;

    private HmsBuildBitmapOption(Creator creator) {
        errorCorrection = creator.errorCorrection;
        logo = creator.logo;
    }

    public static class Creator {
        private ErrorCorrectionLevel errorCorrection = ErrorCorrectionLevel.L;
        private Bitmap logo;

        public Creator setQRErrorCorrection(ErrorCorrectionLevel level) {
            errorCorrection = level;
            return this;
        }

        public Creator setQRLogoBitmap(Bitmap bitmap) {
            logo = bitmap;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(this);
        }
    }
}
