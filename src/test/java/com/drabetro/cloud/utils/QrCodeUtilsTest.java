/*
 * Builds QR code bitmaps with and without a centre logo and reads them back with ZXing to check
 * that the URL survives. Saved files are decoded the same way.
 */
package com.drabetro.cloud.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeUtilsTest {

    private static final String URL = "http://127.0.0.1/member/code?id=42";

    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The bitmap's ARGB pixels are copied, w per row, into one array for RGBLuminanceSource.
        // HybridBinarizer then turns them into the black and white matrix that QRCodeReader
        // decodes.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    private static Bitmap logo() {
        // A solid red 60 by 60 square, easy to find in the output.
        Bitmap logo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        return logo;
    }

    @Test
    public void builtBitmapDecodesBackWithAndWithoutLogo() throws Exception {
        Bitmap plain = QrCodeUtils.buildQrBitmap(URL, 300, null);
        assertEquals(300, plain.getWidth());
        assertEquals(URL, decode(plain));

        Bitmap withLogo = QrCodeUtils.buildQrBitmap(URL, 300, logo());
        // The centre of a 300-pixel code is 150,150, so red there shows the logo was drawn over
        // the middle, and the code must still decode.
        assertEquals(Color.RED, withLogo.getPixel(150, 150));
        assertEquals(URL, decode(withLogo));
    }

    @Test
    public void savedQrCodeIsAPictureOfTheUrl() throws Exception {
        File file = File.createTempFile("qrcode", ".jpg");
        assertTrue(QrCodeUtils.saveQrCode(URL, 300, 300, logo(), file.getPath()));
        assertEquals(URL, decode(BitmapFactory.decodeFile(file.getPath())));
        // Empty text makes saveQrCode return false for the same file path.
        assertFalse(QrCodeUtils.saveQrCode("", 300, 300, null, file.getPath()));
    }
}
