/*
 * Exercises the app's Glide-based loader and GlideHelper against a local CmsServer that serves
 * pictures. Each test shows the picture in an ImageView hosted by a Robolectric activity, and
 * TestSupport.settle waits until a condition holds. setUp starts the server, builds the activity
 * and marks the network as Wi-Fi. tearDown clears the static wifi-only flag and tears Glide down
 * so tests stay independent. The tests check the placeholder and then the loaded bitmap, listener
 * callbacks and the error picture, forwarded headers, GIF decoding, and the wifi-only setting
 * blocking both Glide and Universal Image Loader.
 */
package com.drabetro.cloud.utils.glide;

import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideImageLoaderTest {

    private CmsServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = CmsServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        setWifi(true);
    }

    @After
    public void tearDown() {
        CmsCloudApplication.isOnlyWifiLoadImage = false;
        // Glide.tearDown drops the Glide singleton, so the next test builds its own and gets no
        // picture cached by this one.
        Glide.tearDown();
    }

    /**
     * Sets the active network to a connected Wi-Fi or mobile network. The wifi-only test relies on
     * this network type to block loading.
     */
    private void setWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Each view sits in a 40 by 40 frame, which makes Glide's target size, and so the size of the
     * loaded bitmap, 40 by 40.
     */
    private ImageView imageView(ImageView.ScaleType scaleType) {
        ImageView view = new ImageView(activity);
        view.setScaleType(scaleType);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(40, 40));
        activity.setContentView(root);
        return view;
    }

    /**
     * Renders any drawable into a 40 by 40 ARGB bitmap, so colour drawables and bitmap drawables
     * are read the same way.
     */
    private static int pixel(Drawable drawable, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 40, 40);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /** Placeholder while loading, error picture on failure. */
    private static DisplayOptions options() {
        // Colour resources used as the placeholder and error pictures become ColorDrawables, whose
        // getColor the tests compare. ARGB_8888 keeps the decoded colours exact for the pixel
        // checks.
        return new DisplayOptions.DisplayOptionsBuilder().setPlaceholderRes(R.color.color_f4f4f4).setErrorRes(R.color.color_theme)
                .setConfig(Bitmap.Config.ARGB_8888).build();
    }

    @Test
    public void showsThePictureCroppedToTheViewWithPlaceholderFirst() {
        ImageView view = imageView(ImageView.ScaleType.CENTER_CROP);
        GlideImageLoader.getInstance(activity).displayImage(server.picUrl("news.png"), view, options());
        // The placeholder is set at once, before the request completes.
        assertEquals(activity.getColor(R.color.color_f4f4f4), ((ColorDrawable) view.getDrawable()).getColor());
        settle(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(40, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
        // Reading a pixel near each side checks that the crop kept the picture's left side red and
        // its right side blue.
        assertEquals(Color.RED, pixel(view.getDrawable(), 5, 20));
        assertEquals(Color.BLUE, pixel(view.getDrawable(), 35, 20));
    }

    @Test
    public void listenerHearsStartCompleteAndFailureWithTheErrorPicture() {
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        ImageLoadingListener2 listener = new ImageLoadingListener2() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Drawable loadedDrawable) {
                heard.add("complete " + imageUri);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, String failReason) {
                heard.add("failed " + imageUri);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                heard.add("started " + imageUri);
            }
        };
        ImageView view = imageView(ImageView.ScaleType.FIT_CENTER);
        String url = server.picUrl("cover.jpg");
        GlideImageLoader.getInstance(activity).displayImageWithListener(url, view, options(), listener);
        // A successful load produces exactly two callbacks: started first, then complete.
        settle(() -> heard.size() == 2);
        assertEquals(List.of("started " + url, "complete " + url), heard);

        heard.clear();
        String missing = server.picUrl("missing.png");
        GlideImageLoader.getInstance(activity).displayImageWithListener(missing, view, options(), listener);
        settle(() -> heard.size() == 2);
        // Entry 0 is the started callback, so the second entry must be the failure. The view then
        // shows the error colour.
        assertEquals("failed " + missing, heard.get(1));
        assertEquals(activity.getColor(R.color.color_theme), ((ColorDrawable) view.getDrawable()).getColor());

        heard.clear();
        GlideImageLoader.getInstance(activity).displayImageWithListener("", view, options(), listener);
        settle(() -> heard.size() == 2);
        // An empty URL still runs the listener, which fails with an empty image URI.
        assertEquals("failed ", heard.get(1));
    }

    @Test
    public void headersReachTheServer() {
        ImageView view = imageView(ImageView.ScaleType.FIT_XY);
        // The query suffix gives this request a URL of its own, so its lastHeaders entry belongs
        // only to this test; the same holds for the other suffixed URLs.
        String url = server.picUrl("news.png?headers");
        GlideHelper.getManager(activity).loadObject(new UrlWithHeaders(url, Collections.singletonMap("X-Token", "t42"))).into(view);
        settle(() -> view.getDrawable() instanceof BitmapDrawable);
        assertEquals(List.of("t42"), server.lastHeaders("/pic/news.png?headers").get("X-token"));
    }

    /** Streams straight from the network (no disk cache, whose copies come back as ByteBuffers to Glide's own GIF decoder). */
    @Test
    public void gifStreamsDecodeToStreamGifDrawableOthersToBitmaps() {
        ImageView gif = imageView(ImageView.ScaleType.FIT_XY);
        GlideHelper.getManager(activity).loadObject(new UrlWithHeaders(server.picUrl("live.gif"), null))
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(gif);
        settle(() -> gif.getDrawable() instanceof StreamGifDrawable);
        // The GIF decodes to the app's StreamGifDrawable, 40 pixels wide and magenta at its
        // centre.
        assertEquals(40, gif.getDrawable().getIntrinsicWidth());
        assertEquals(Color.MAGENTA, pixel(gif.getDrawable(), 20, 20));

        ImageView png = imageView(ImageView.ScaleType.FIT_XY);
        GlideHelper.getManager(activity).loadObject(new UrlWithHeaders(server.picUrl("news.png?plain"), null))
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(png);
        // A PNG loaded the same way, with no disk cache, still decodes to a plain bitmap.
        settle(() -> png.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void wifiOnlySettingStopsBothLoadersOffWifi() {
        // The flag is static, and tearDown resets it.
        CmsCloudApplication.isOnlyWifiLoadImage = true;
        setWifi(false);
        ImageView view = imageView(ImageView.ScaleType.FIT_XY);
        boolean[] failed = new boolean[1];
        GlideImageLoader.getInstance(activity).displayImageWithListener(server.picUrl("news.png?glide"), view, options(),
                new ImageLoadingListener2() {
                    public void onLoadingComplete(String imageUri, View v, Drawable d) {
                    }

                    public void onLoadingFailed(String imageUri, View v, String failReason) {
                        failed[0] = true;
                    }

                    public void onLoadingStarted(String imageUri, View v) {
                    }
                });
        // Glide reports failure off Wi-Fi. Because no request reached the server, lastHeaders is
        // null.
        settle(() -> failed[0]);
        assertNull(server.lastHeaders("/pic/news.png?glide"));
        // Universal Image Loader is blocked as well: loadImageSync returns null and the server saw
        // no request.
        assertNull(ImageLoader.getInstance().loadImageSync(server.picUrl("news.png?uil")));
        assertNull(server.lastHeaders("/pic/news.png?uil"));

        setWifi(true);
        // Back on Wi-Fi, the same URLs load through both loaders and reach the server.
        GlideImageLoader.getInstance(activity).displayImage(server.picUrl("news.png?glide"), view, options());
        settle(() -> view.getDrawable() instanceof BitmapDrawable);
        assertNotNull(ImageLoader.getInstance().loadImageSync(server.picUrl("news.png?uil")));
        assertTrue(server.lastHeaders("/pic/news.png?uil") != null);
    }
}
