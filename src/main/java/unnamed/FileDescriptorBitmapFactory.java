/*
 * Bundles the four Glide pieces needed to load Bitmaps from a ParcelFileDescriptor: a decoder for
 * the source descriptor, a decoder for cached files, a Bitmap encoder for writing results to the
 * cache, and a source encoder. All four are built once in the constructor from the same BitmapPool
 * and DecodeFormat, and each getter returns its instance unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.File;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.NullEncoder;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.provider.DataLoadProvider;

public class FileDescriptorBitmapFactory implements DataLoadProvider<ParcelFileDescriptor, Bitmap> {
    private final ResourceDecoder<File, Bitmap> fileLoader;
    private final FileDescriptorBitmapDecoder descriptorLoader;
    private final BitmapEncoder encoderPool;
    private final Encoder<ParcelFileDescriptor> resourceEncoder;

    public FileDescriptorBitmapFactory(BitmapPool pool, DecodeFormat format) {
        // Cached files are opened as streams and decoded by StreamBitmapDecoder, so they use the
        // same pool and format as the source path.
        fileLoader = new FileToStreamDecoder<>(new StreamBitmapDecoder(pool, format));
        descriptorLoader = new FileDescriptorBitmapDecoder(pool, format);
        encoderPool = new BitmapEncoder();
        // NullEncoder writes nothing, so the raw descriptor is not stored in the cache; only
        // decoded Bitmaps pass through BitmapEncoder.
        resourceEncoder = NullEncoder.get();
    }

    @Override
    public ResourceDecoder<File, Bitmap> getCacheDecoder() {
        return fileLoader;
    }

    @Override
    public ResourceDecoder<ParcelFileDescriptor, Bitmap> getSourceDecoder() {
        return descriptorLoader;
    }

    @Override
    public Encoder<ParcelFileDescriptor> getSourceEncoder() {
        return resourceEncoder;
    }

    @Override
    public ResourceEncoder<Bitmap> getEncoder() {
        return encoderPool;
    }
}
