package com.drabetro.cloud.utils.glide;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;

/**
 * GifDrawable that reads its GIF data from an InputStream at construction. IOException passes up
 * through GifStreamDecoder.
 */
public class StreamGifDrawable extends GifDrawable {
    /**
     * Constructs new instance using {@link InputStream}
     *
     * @param stream source of the GIF
     * @throws IOException when unable to create native GIF representation
     */
    public StreamGifDrawable(InputStream stream, Context context) throws IOException {
        super(stream);
    }

    @Override
    public void recycle() {
        super.recycle();
    }

}
