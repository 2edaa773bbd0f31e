/*
 * Loads pictures from the CmsServer into an ImageView with a background colour and checks both
 * parts. Native graphics mode lets the test read real bitmap sizes and pixels.
 */
package com.drabetro.cloud.utils;

import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderUtilsTest {

    @Test
    public void showsThePictureOverTheGivenBackground() throws Exception {
        CmsServer server = CmsServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);

        ImageLoaderUtils.displayImageWithBackgroundColor(server.picUrl("cover.jpg"), view, "#336699");
        // The hex colour becomes the view's ColorDrawable with full alpha, 0xff336699. It is set
        // at once, before the picture arrives.
        assertEquals(0xff336699, ((ColorDrawable) view.getBackground()).getColor());
        settle(() -> view.getDrawable() instanceof BitmapDrawable);
        assertEquals(80, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        ImageLoaderUtils.displayImageWithBackgroundColorAndOptions(server.picUrl("news.png?utils"), view, "not a colour", null);
        // A colour string that cannot be parsed leaves a transparent background. It does not stop
        // the picture loading, which a red pixel at 5,5 confirms.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) view.getBackground()).getColor());
        settle(() -> Color.red(((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5)) == 255);
    }
}
