package com.drabetro.cloud.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.drabetro.cloud.widget.DashedLineView;
import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawnViewsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static Bitmap draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private int color(int id) {
        return ContextCompat.getColor(app, id);
    }

    @Test
    public void progressBarFillsOverItsSecondsAndStops() throws Exception {
        SlidePointProgressBar bar = new SlidePointProgressBar(app);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(bar);
        bar.start(1f);
        Thread.sleep(550);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap half = draw(bar, 200, 10);
        assertEquals(0xff, Color.alpha(half.getPixel(50, 5)));
        assertEquals(0x33, Color.alpha(half.getPixel(190, 5)));

        bar.stop();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0x33, Color.alpha(draw(bar, 200, 10).getPixel(190, 5)));

        bar.setProgress(100);
        assertEquals(0xff, Color.alpha(draw(bar, 200, 10).getPixel(190, 5)));
    }

    @Test
    public void indicatorMarksTheCurrentPage() {
        IconChannelIndicatorView indicator = new IconChannelIndicatorView(app, null);
        indicator.setTotal(4);
        indicator.setCurrent(1);
        Bitmap bitmap = draw(indicator, 400, 100);
        assertEquals(color(R.color.color_f4f4f4), bitmap.getPixel(50, 50));
        assertEquals(color(R.color.color_theme), bitmap.getPixel(150, 50));
        assertEquals(color(R.color.color_f4f4f4), bitmap.getPixel(250, 50));
    }

    @Test
    public void dashedLineIsDashedDownItsLeftEdge() {
        Bitmap bitmap = draw(new DashedLineView(app, null), 4, 60);
        // 3dp dashes and 3dp gaps: six pixels each at xhdpi
        assertTrue(Color.alpha(bitmap.getPixel(0, 2)) > 0);
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 8)));
        assertTrue(Color.alpha(bitmap.getPixel(0, 14)) > 0);
        assertEquals(0, Color.alpha(bitmap.getPixel(2, 2)));
    }
}
