/*
 * Renders views into bitmaps at 360x640dp xhdpi and checks their pixels. The loading bar of
 * TwentyFourMoreActivity must start in the theme colour, change between drawings while the list
 * request is pending, and stay still once hidden after loading. DashedLineView must draw dashes
 * with clear gaps down its left edge. The helper draw renders a view without attaching it to a
 * window.
 */
package com.drabetro.cloud.views;

import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.widget.DashedLineView;
import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawnViewsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Measures the view exactly to the given size, lays it out at the origin and draws it into a
     * fresh ARGB bitmap.
     */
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

    /** The loading view of a content list the app opens (24-hour "more"), while the stand-in holds its answer and after. */
    @Test
    public void theLoadingProgressRunsWhileTheListLoadsAndStopsOnceLoaded() throws Exception {
        CmsServer server = CmsServer.start();
        Intent intent = new Intent(app, TwentyFourMoreActivity.class).putExtra("contentId", "6002").putExtra("siteid", "1");
        View bar;
        // While this thread holds the server's lock, the list's answer is held back, so every
        // check in the block sees the loading state.
        synchronized (server) {
            bar = Robolectric.buildActivity(TwentyFourMoreActivity.class, intent).setup().get().findViewById(R.id.loading_progress);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(bar.isShown());
            Bitmap started = draw(bar, 200, 10);
            // At the start, the bar's leftmost pixel is the theme colour.
            assertEquals(ActivityUtils.getThemeColor(app), started.getPixel(0, 5));
            // Real time passes and the looper is idled so the animation advances. The new drawing
            // must therefore differ from the first.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(started.sameAs(draw(bar, 200, 10)));
        }
        // Leaving the block lets the answer through, and the bar hides once the list has loaded.
        settle(() -> !bar.isShown());
        Bitmap loaded = draw(bar, 200, 10);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // After loading, a drawing made 300 ms later is identical, so the animation has stopped.
        assertTrue(loaded.sameAs(draw(bar, 200, 10)));
    }

    @Test
    public void dashedLineIsDashedDownItsLeftEdge() {
        Bitmap bitmap = draw(new DashedLineView(app, null), 4, 60);
        // 3dp dashes and 3dp gaps: six pixels each at xhdpi
        assertTrue(Color.alpha(bitmap.getPixel(0, 2)) > 0);
        // Six-pixel dashes and gaps put y 0 to 5 in a dash, y 6 to 11 in a gap and y 12 to 17 in
        // the next dash. So y 2 and y 14 are drawn and y 8 is clear. x 2 is also clear, so the
        // line is narrower than 2 pixels at the left edge.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 8)));
        assertTrue(Color.alpha(bitmap.getPixel(0, 14)) > 0);
        assertEquals(0, Color.alpha(bitmap.getPixel(2, 2)));
    }
}
