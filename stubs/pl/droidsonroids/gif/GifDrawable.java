// Stand-in for android-gif-drawable's GifDrawable: the served library decodes in native code built for Android devices,
// which the Robolectric host can't load. This one decodes the GIF with Glide's gifdecoder (served) and shows its
// frames in turn, each for its delay, looping, from the start (an Animatable, as the real one is).
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Frames advance from the constructor onward, each one rescheduled through the drawable's
 * callback; a GIF with one frame is drawn once.
 */
public class GifDrawable extends Drawable implements Animatable, Runnable {

    private final StandardGifDecoder decoder = new StandardGifDecoder(new GifDecoder.BitmapProvider() {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    });
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap frame;
    private boolean running = true;

    /**
     * The whole stream is read into memory and left open; the library instead needs a stream that
     * supports mark and throws IllegalArgumentException otherwise.
     */
    public GifDrawable(InputStream stream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = stream.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        if (decoder.read(bytes.toByteArray()) != GifDecoder.STATUS_OK || decoder.getFrameCount() == 0) {
            throw new IOException("not a GIF that can be decoded");
        }
        run();
    }

    /** Shows the next frame and schedules the one after it. */
    @Override
    public void run() {
        decoder.advance();
        frame = decoder.getNextFrame();
        invalidateSelf();
        // The GIF's loop count is ignored here, so frames repeat until stop; the library stops
        // after the number of loops the file sets.
        if (running && decoder.getFrameCount() > 1) {
            scheduleSelf(this, SystemClock.uptimeMillis() + Math.max(20, decoder.getNextDelay()));
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            run();
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void recycle() {
        stop();
        decoder.clear();
        frame = null;
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame != null) {
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return decoder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return decoder.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
