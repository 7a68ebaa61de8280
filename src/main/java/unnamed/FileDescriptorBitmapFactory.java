package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.File;

/**
 * Supplies the pieces for ParcelFileDescriptor to Bitmap: decoders for cached files and for
 * descriptors, the model encoder and the bitmap encoder.
 */
public class FileDescriptorBitmapFactory implements DataProvider<ParcelFileDescriptor, Bitmap> {
    private final ResourceLoader<File, Bitmap> fileLoader;
    private final FileDescriptorBitmapDecoder descriptorLoader;
    private final BitmapEncoder encoderPool;
    private final DataFetcher<ParcelFileDescriptor> resourceEncoder;

    /**
     * Both decoders get the same pool and format.
     */
    public FileDescriptorBitmapFactory(BitmapPool pool, DecodeFormat format) {
        fileLoader = new CachingModelLoader<>(new FileLoaderBuilder(pool, format));
        descriptorLoader = new FileDescriptorBitmapDecoder(pool, format);
        encoderPool = new BitmapEncoder();
        // resourceEncoder holds the model encoder; encoderPool holds the BitmapEncoder.
        resourceEncoder = EncoderPools.get();
    }

    @Override
    public ResourceLoader<File, Bitmap> getCacheDecoder() {
        return fileLoader;
    }

    @Override
    public ResourceLoader<ParcelFileDescriptor, Bitmap> getSourceDecoder() {
        return descriptorLoader;
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> getModelEncoder() {
        return resourceEncoder;
    }

    @Override
    public ResourceEncoder<Bitmap> getResourceEncoder() {
        return encoderPool;
    }
}
