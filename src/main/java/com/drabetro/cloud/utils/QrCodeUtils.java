/*
 * Builds QR codes in two ways. buildQrBitmap asks the HMS scan kit for a square bitmap with an
 * optional logo. saveQrCode encodes with ZXing, paints the bit matrix into pixels, overlays a logo
 * through overlayLogo and writes a JPEG file. Both use error-correction level H, the highest,
 * which leaves the code readable when a centred logo covers part of it.
 */
package com.drabetro.cloud.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

    /**
     * Returns null for a missing or zero-size QR bitmap and returns it unchanged for a missing or
     * empty logo. Otherwise it draws both onto a new ARGB_8888 bitmap, with the logo scaled to one
     * fifth of the width about the centre.
     */
    private static Bitmap overlayLogo(Bitmap bmp, Bitmap logoBitmap) {
        if (bmp == null) {
            return null;
        }

        if (logoBitmap == null) {
            return bmp;
        }

        int bWidth = bmp.getWidth();
        int bHeight = bmp.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        if (bWidth == 0 || bHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return bmp;
        }
        // Worked case: a 500px QR and a 200px logo give 500/5/200 = 0.5. The logo is drawn at
        // (150,150) under a 0.5 scale pivoted at (250,250), which lands at 200..300, a centred
        // 100px square.
        float factor = bWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bmp, 0, 0, null);
            canvas.scale(factor, factor, bWidth / 2, bHeight / 2);
            canvas.drawBitmap(logoBitmap, (bWidth - logoWidth) / 2, (bHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure makes the method return null, which saveQrCode then reports as
            // false.
            bitmap = null;
            e.getStackTrace();
        }


        return bitmap;
    }

    /**
     * Produces a size x size bitmap; an encoding WriterException is logged and null is returned.
     */
    public static Bitmap buildQrBitmap(String content, int size,
                                       Bitmap logo) {
        Bitmap bitmap = null;
        HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                .setQRErrorCorrection(HmsBuildBitmapOption.ErrorCorrectionLevel.H)
                .setQRLogoBitmap(logo)
                .create();
        try {
            bitmap = ScanUtil.buildBitmap(content, HmsScanBase.QRCODE_SCAN_TYPE, size, size, options);
        } catch (WriterException e) {
            Log.w("buildBitmap", e);
        }
        return bitmap;
    }

    public static boolean saveQrCode(String url, int QR_WIDTH, int QR_HEIGHT, Bitmap logo, String path) {
        try {
            // 判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                return false;
            }
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix bitMatrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            // Row-major fill: set modules are opaque black and others opaque white, and pixel (x,
            // y) sits at y * QR_WIDTH + x, so (5, 2) at width 300 is index 605.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            // overlayLogo can return null, in which case the compress call is skipped and false is
            // returned.
            if (logo != null) {
                bitmap = overlayLogo(bitmap, logo);
            }
            // try-with-resources closes the stream on every path; the image is written as JPEG at
            // quality 100, and encoding or IO errors end in false.
            try (FileOutputStream out = new FileOutputStream(path)) {
                return (bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out));
            }
        } catch (com.google.zxing.WriterException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
