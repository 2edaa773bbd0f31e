/*
 * Glide decoder that claims InputStreams starting with a GIF signature and decodes them into a
 * StreamGifDrawable. CJYGlideModule prepends it, so its check runs before other InputStream
 * decoders.
 */
package com.drabetro.cloud.utils.glide;

import android.content.Context;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.InputStream;

public class GifStreamDecoder implements ResourceDecoder<InputStream, StreamGifDrawable> {

    private final Context context;

    public GifStreamDecoder(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {

        // Reads the first six bytes and rewinds, so the stream must support mark and reset.
        // Whichever decoder then receives the stream reads it from the start.
        source.mark(6);
        byte[] bytes = new byte[6];
        int readLength = source.read(bytes);
        source.reset();
        return readLength == 6 && (new String(bytes).startsWith("GIF87a") || (new String(bytes).startsWith("GIF89a")));
    }

    /**
     * Decodes a {@link StreamGifDrawable} from the given stream.
     */
    @Override
    public Resource<StreamGifDrawable> decode(InputStream source, int width, int height, Options options)
            throws IOException {
        StreamGifDrawable gifDrawable = new StreamGifDrawable(source, context);
        return new com.bumptech.glide.load.resource.SimpleResource<>(gifDrawable);
    }

}
