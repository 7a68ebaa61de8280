/*
 * Decodes one video frame into a Bitmap from a file descriptor using MediaMetadataRetriever; a
 * factory creates the retriever so a different one can be supplied through the package
 * constructor, and getId gives a fixed key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * A resource decoder that can decode a bitmap from a file descriptor provided through a {@link
 * ParcelFileDescriptor}.
 */
public class VideoBitmapDecoder implements Identifiable<ParcelFileDescriptor> {
    static class RetrieverFactory {
        public MediaMetadataRetriever create() {
            return new MediaMetadataRetriever();
        }
    }

    private static final RetrieverFactory defaultFactory = new RetrieverFactory();

    private RetrieverFactory factory;
    private int frameTime;

    public VideoBitmapDecoder() {
        // -1 selects the representative-frame branch in decode.
        this(defaultFactory, -1);
    }

    VideoBitmapDecoder(RetrieverFactory factory, int frameTime) {
        this.factory = factory;
        this.frameTime = frameTime;
    }


    public Bitmap decode(ParcelFileDescriptor resource, BitmapPool bitmapPool, int outWidth,
                         int outHeight, DecodeFormat decodeFormat) throws IOException {
        MediaMetadataRetriever mediaMetadataRetriever = factory.create();
        Bitmap result;
        try {
            mediaMetadataRetriever.setDataSource(resource.getFileDescriptor());

            // A negative frame time means the retriever picks a representative frame.
            if (frameTime >= 0) {
                // frameTime is passed as the time argument to getFrameAtTime, which Android reads
                // in microseconds.
                result = mediaMetadataRetriever.getFrameAtTime(frameTime);
            } else {
                result = mediaMetadataRetriever.getFrameAtTime();
            }
        } finally {
            // Both the retriever and the descriptor are released in finally, so the caller's
            // descriptor is closed after decode even when reading fails and cannot be reused.
            mediaMetadataRetriever.release();
            resource.close();
        }
        return result;
    }


    @Override
    public String getId() {
        return "VideoBitmapDecoder.com.bumptech.glide.load.resource.bitmap";
    }
}
