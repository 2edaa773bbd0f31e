/*
 * Checks small static helpers on a 360x640dp xhdpi screen. It covers RGB splitting and alpha
 * replacement, screen size, and ROM vendor codes taken from the build manufacturer. It also covers
 * logging gated by the static CmsCloudApplication.DEBUG_LOG, the picture API URL derived from the
 * cms.base.url system property, which share types allow a poster, and the size of a blurred
 * bitmap. resetLog turns DEBUG_LOG off after each test because the static flag would otherwise
 * carry into later tests.
 */
package com.drabetro.cloud.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.drabetro.cloud.base.CmsCloudApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UtilsTest {

    @After
    public void resetLog() {
        CmsCloudApplication.DEBUG_LOG = false;
    }

    @Test
    public void colorsSplitAndTakeAlpha() {
        assertArrayEquals(new int[]{0x12, 0x34, 0x56}, ColorUtils.splitRgb(0xff123456));
        // withAlpha swaps only the top byte: 0xff123456 with alpha 0x80 keeps the colour 123456.
        assertEquals(0x80123456, ColorUtils.withAlpha(0x80, 0xff123456));
    }

    @Test
    public void screenSizeAndRomVendor() {
        Context context = RuntimeEnvironment.getApplication();
        // xhdpi is a density of 2, so 360dp by 640dp gives 720 by 1280 pixels.
        assertEquals(720, DeviceUtils2.getScreenWidth(context));
        assertEquals(1280, DeviceUtils2.getScreenHeight(context));
        ShadowBuild.setManufacturer("Xiaomi");
        // Known manufacturer strings map to short vendor codes, and one that is not mapped gives
        // null.
        assertEquals("xm", DeviceUtils2.getRomVendor());
        ShadowBuild.setManufacturer("HUAWEI");
        assertEquals("hw", DeviceUtils2.getRomVendor());
        ShadowBuild.setManufacturer("Google");
        assertNull(DeviceUtils2.getRomVendor());
    }

    @Test
    public void logsOnlyWithDebugLog() {
        LogUtils.info("Sub", "hidden");
        // Nothing reaches the DRABETRO tag while DEBUG_LOG is off. Once it is on, the message is
        // logged as tag:message at the level of the method called.
        assertTrue(ShadowLog.getLogsForTag("DRABETRO").isEmpty());
        CmsCloudApplication.DEBUG_LOG = true;
        LogUtils.error("Sub", "shown");
        assertEquals("Sub:shown", ShadowLog.getLogsForTag("DRABETRO").get(0).msg);
        assertEquals(android.util.Log.ERROR, ShadowLog.getLogsForTag("DRABETRO").get(0).type);
    }

    @Test
    public void apiConfig() {
        // The property is saved so the finally block can put the earlier value back for later
        // tests.
        String setting = System.getProperty("cms.base.url");
        try {
            System.clearProperty("cms.base.url");
            assertEquals("https://app.newsapp.example/pic/tupian/get?", ApiConfig.getPicApiUrl());
            System.setProperty("cms.base.url", "http://127.0.0.1:1234/v2/");
            // Only the scheme, host and port of the base URL are used: its /v2/ path is dropped
            // before the picture path is appended.
            assertEquals("http://127.0.0.1:1234/pic/tupian/get?", ApiConfig.getPicApiUrl());
        } finally {
            if (setting != null) {
                System.setProperty("cms.base.url", setting);
            }
        }
        // Of the values shown, only share type 1 allows a poster. Zero, 3, a negative value and a
        // large value are all refused.
        for (int shareType : new int[]{0, 3, -15, 1060}) {
            assertFalse(ApiConfig.canSharePoster(shareType));
        }
        assertTrue(ApiConfig.canSharePoster(1));
    }

    @Test
    public void blurKeepsThePictureAtTwoFifthsTheSize() {
        Bitmap source = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        Bitmap out = BitmapBlurUtils.blurBitmap(RuntimeEnvironment.getApplication(), source, 10f);
        // 100 by 50 pixels becomes 40 by 20, a factor of 0.4. A picture of one colour stays blue
        // at its centre, since blurring a single colour leaves it unchanged.
        assertEquals(40, out.getWidth());
        assertEquals(20, out.getHeight());
        assertEquals(Color.BLUE, out.getPixel(20, 10));
    }
}
